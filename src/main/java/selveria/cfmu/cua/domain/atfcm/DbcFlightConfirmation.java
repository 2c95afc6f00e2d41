/*
 * Represents a Query whose flight command is a CasFlightConfirmationMessage, alongside an optional
 * originator. It takes part in deep equality, validation, deep copy and delta computation through
 * a per-type Engine singleton. Each operation runs Query's share first and then applies the two
 * attribute engines held by Engine.instance, always originator before flight command. validate
 * memoizes per object and delta per object pair in the supplied context, marking the visit before
 * doing any work so that cyclic references end instead of recursing.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Query of flight confirmation.
 */
public class DbcFlightConfirmation
        extends Query {

    /** Qualified name of the type in NM IEM. */
    public static final String TYPE_ID = "_atfcm_DbcFlightConfirmation";

    private static final long serialVersionUID = 1L;

    /**
     * delta relies on this string: if the other object's typeId differs, only a type-id delta is
     * produced.
     */
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Uses the object reference itself as the delta identity.
     */
    @Override
    public Object deltaId() {
        return this;
    }

    /**
     * Returns TYPE_ID for invoker classes DbcFlightConfirmation and Query, its direct superclass.
     * Every other class falls through to Query's answer.
     */
    @Override
    public String typeId(final Class<?> invokerClass) {
        if (invokerClass == DbcFlightConfirmation.class
                || invokerClass == DbcFlightConfirmation.class.getSuperclass()) {
            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }

    /**
     * Null by default. Null values are passed unchanged to the originator's attribute engine in
     * every operation.
     */
    private OptionalOriginator _optionalOriginator;

    /**
     * Typed as CasFlightConfirmationMessage; deepCopyAttributes casts the engine's copy back to
     * this type.
     */
    private CasFlightConfirmationMessage _flightCommand;

    /**
     * Convenience setter for the {@link #getOptionalOriginator originator} attribute.
     *
     * @param originator New value, typed as {@link OptionalOriginator}.
     */
    public void setOptionalOriginator(final OptionalOriginator originator) {
        // Assigns the reference without copying or checking it; checks happen only in validate.
        _optionalOriginator = originator;
    }

    /**
     * Convenience getter for the {@link #getOptionalOriginator originator} attribute.
     */
    public OptionalOriginator getOptionalOriginator() {
        return _optionalOriginator;
    }

    /**
     * Convenience setter for the {@link #getFlightCommand flightCommand} attribute.
     *
     * @param flightCommand New value, typed as {@link CasFlightConfirmationMessage}.
     */
    public void setFlightCommand(final CasFlightConfirmationMessage flightCommand) {
        _flightCommand = flightCommand;
    }

    /**
     * Convenience getter for the {@link #getFlightCommand flightCommand} attribute.
     */
    public CasFlightConfirmationMessage getFlightCommand() {
        return _flightCommand;
    }

    /**
     * Names the two attributes for AttributeEngine construction and for ClassDeltaPolicy lookups.
     * Its isSupportedBy returns true for any version.
     */
    public enum Attributes implements Versioned {

        /** Convenience enumeration value for the optionalOriginator attribute */
        optionalOriginator,

        /** Convenience enumeration value for the flightCommand attribute */
        flightCommand;

        public boolean isSupportedBy(final NMVersion version) {
            return true;
        }
    };

    /**
     * No version restriction applies to this type, because the argument is never read.
     */
    @Override
    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    /**
     * The outer class reads the public attribute-engine fields through Engine.instance. They are
     * null until initialise assigns them, so that method must have run before any comparison,
     * validation, copy or delta.
     */
    public static class Engine
            extends Query.Engine {

        /**
         * The one engine shared by all DbcFlightConfirmation objects, created non-abstract and
         * non-final.
         */
        public final static Engine instance = new Engine(
                DbcFlightConfirmation.class, false, false);

        /** Convenience instance for the optionalOriginator attribute */
        public AttributeEngine<Attributes> _optionalOriginator;

        /** Convenience instance for the flightCommand attribute */
        public AttributeEngine<Attributes> _flightCommand;

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * super.initialise() comes first so Query's setup precedes this type's. A single contexts
         * set is then handed to both attribute engines.
         */
        @Override
        protected void initialise() {
            super.initialise();

            // shared by both attribute engines
            final HashSet<ValidationContext> contexts = new HashSet<ValidationContext>();

            {
                // The originator attribute is typed through a UnionTypeEngine wrapping
                // OptionalOriginator.Engine.instance. The contextual engine and optionality maps
                // are created empty.
                final TypeEngine defaultEngine = new UnionTypeEngine(
                        OptionalOriginator.Engine.instance);
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _optionalOriginator = new AttributeEngine<Attributes>(
                        Attributes.optionalOriginator, false, defaultEngine, contextualEngines,
                        contextualOptionality, contexts);
            }

            {
                // The flight command is typed through a ClassTypeEngine wrapping
                // CasFlightConfirmationMessage.Engine.instance, with empty contextual maps.
                final TypeEngine defaultEngine = new ClassTypeEngine(
                        CasFlightConfirmationMessage.Engine.instance);
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _flightCommand = new AttributeEngine<Attributes>(Attributes.flightCommand, false,
                        defaultEngine, contextualEngines, contextualOptionality, contexts);
            }
        }

        /**
         * Produces an instance with both attributes unset.
         */
        @Override
        public DbcFlightConfirmation create() {
            return new DbcFlightConfirmation();
        }
    }

    /**
     * Takes Query's hash code unchanged; neither attribute contributes.
     */
    @Override
    public int hashCode() {
        final int code = super.hashCode();
        return code;
    }

    /**
     * Deep copy with a fresh IEM CopyContext; deepCopy accepts an existing context instead.
     */
    @Override
    public DbcFlightConfirmation copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * True immediately for the same reference. Otherwise, super.deepEquals, the instanceof check,
     * originator equality and flight-command equality must all hold, and evaluation stops at the
     * first failure. For example, unequal originators skip the flight-command comparison entirely.
     */
    @Override
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context) && o instanceof DbcFlightConfirmation) {
            final DbcFlightConfirmation that = (DbcFlightConfirmation) o;
            equals = Engine.instance._optionalOriginator.deepEquals(_optionalOriginator,
                    that._optionalOriginator, context);
            equals = equals
                    && Engine.instance._flightCommand.deepEquals(_flightCommand, that._flightCommand,
                            context);
        }
        return equals;
    }

    /**
     * On a first visit, the object is flagged, validated, and its result recorded, even a null
     * one. Any later visit in the same context, including one reached through a cycle during
     * validation, returns the recorded details.
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Hands Query's error, this type's attribute error list and two null extra-error arguments to
     * ClassTypeEngine.add, labelled with typeId().
     */
    @Override
    protected ClassTypeValidationError validateClass(final ValidateContext context,
            final NMVersion version) {

        ClassTypeValidationError error = super.validateClass(context, version);

        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(
                context, version);

        final String[] emElementErrorsStr = null;
        final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
                emElementErrorsStr, validationErrorsStr);
    }

    /**
     * The list begins as null and accumulates each attribute engine's validation result via
     * AttributeEngine.add.
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context,
            final NMVersion version) {
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._optionalOriginator.validate(
                _optionalOriginator, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._flightCommand.validate(_flightCommand,
                context, version));

        return errors;

    }

    /**
     * A new instance is filled by deepCopyAttributes, which covers both the inherited and the own
     * attributes.
     */
    @Override
    public DbcFlightConfirmation deepCopy(final CopyContext context) {
        final DbcFlightConfirmation copy = new DbcFlightConfirmation();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * The inherited attributes are copied first. The originator and flight command are then copied
     * by their engines and cast back to their field types.
     */
    protected void deepCopyAttributes(final DbcFlightConfirmation copy,
            final CopyContext context) {
        super.deepCopyAttributes(copy, context);
        copy._optionalOriginator = (OptionalOriginator) Engine.instance._optionalOriginator.deepCopy(
                _optionalOriginator, context);
        copy._flightCommand = (CasFlightConfirmationMessage) Engine.instance._flightCommand.deepCopy(
                _flightCommand, context);
    }

    /**
     * Records the (this, o) pair as visited before any comparison, so re-entry on that pair
     * returns the stored details. A null o yields a null delta, left false and right true. A
     * differing typeId yields only a type-id delta, such as left TYPE_ID and right the
     * DbcFAADepartureInformation id. Matching types defer to deltaAttributes. A null result is
     * returned without being stored.
     */
    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            if (o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE); // the left side can't be null
                nullDelta.setRight(Boolean.TRUE); // the right side is null
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Only a same-typeId o reaches this branch, and it is cast before the attributes
                // are compared.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes(
                        (DbcFlightConfirmation) o, context);
                // If no attribute delta list comes back, delta stays null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList
                            .size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Query's deltas come first. Without a ClassDeltaPolicy for TYPE_ID, both attributes are
     * diffed with default settings. With one, each attribute is diffed only if the policy contains
     * it, using the TypeDeltaAlgorithm it supplies. For example, a policy holding just
     * optionalOriginator ignores any flight-command change.
     */
    protected List<AttributeDelta> deltaAttributes(final DbcFlightConfirmation that,
            final DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // The lookup key is the TYPE_ID constant of this class.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            // fail-safe for when no explicit control has been applied via the ClassDeltaPolicy
            deltas = AttributeEngine.add(deltas, Engine.instance._optionalOriginator.delta(
                    _optionalOriginator, that._optionalOriginator, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._flightCommand.delta(
                    _flightCommand, that._flightCommand, context));
        } else {
            // an explicit policy is in place so restrict the delta to the permitted member set
            if (classPolicy.containsAttribute(Attributes.optionalOriginator)) {
                TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Attributes.optionalOriginator);
                deltas = AttributeEngine.add(deltas, Engine.instance._optionalOriginator.delta(
                        _optionalOriginator, that._optionalOriginator, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.flightCommand)) {
                TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Attributes.flightCommand);
                deltas = AttributeEngine.add(deltas, Engine.instance._flightCommand.delta(
                        _flightCommand, that._flightCommand, algorithm, context));
            }
        }
        return deltas;
    }

}
