/*
 * Models a Query that carries an optional originator and an FDIMessage flight command, and
 * connects it to the model engine for equality, validation, copying and change detection. The
 * nested Engine singleton holds one AttributeEngine per attribute. Every instance method first
 * lets Query handle the inherited attributes, then works on its own attributes through
 * Engine.instance. validate and delta record visited objects or object pairs in their context and
 * reuse the stored result on a later visit, which stops reference cycles from recursing.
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
 * Query of flight departure information.
 */
public class DbcFAADepartureInformation
        extends Query {

    /** Qualified name of the type in NM IEM. */
    public static final String TYPE_ID = "_atfcm_DbcFAADepartureInformation";

    private static final long serialVersionUID = 1L;

    /**
     * This is the id that delta compares: an object whose typeId string differs gets a type-id
     * delta instead of an attribute comparison.
     */
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The instance itself serves as its delta identity, rather than a key built from its
     * attributes.
     */
    @Override
    public Object deltaId() {
        return this;
    }

    /**
     * Answers TYPE_ID when the caller is this class or its direct superclass, Query, so a lookup
     * made with Query.class on this object yields this type's id. Any other invoker class is
     * resolved by Query's own mapping.
     */
    @Override
    public String typeId(final Class<?> invokerClass) {
        if (invokerClass == DbcFAADepartureInformation.class
                || invokerClass == DbcFAADepartureInformation.class.getSuperclass()) {
            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }

    /**
     * Nothing initialises this field, so it is null until set or copied. Equality, validation,
     * copy and delta all hand the raw field, null included, to the matching attribute engine.
     */
    private OptionalOriginator _optionalOriginator;

    /**
     * Its attribute engine wraps FDIMessage's class engine, whereas the originator goes through a
     * union engine.
     */
    private FDIMessage _flightCommand;

    /**
     * Convenience setter for the {@link #getOptionalOriginator originator} attribute.
     *
     * @param originator New value, typed as {@link OptionalOriginator}.
     */
    @SuppressWarnings("unused")
    public void setOptionalOriginator(final OptionalOriginator originator) {
        _optionalOriginator = originator;
    }

    /**
     * Convenience getter for the {@link #getOptionalOriginator originator} attribute.
     */
    @SuppressWarnings("unused")
    public OptionalOriginator getOptionalOriginator() {
        return _optionalOriginator;
    }

    /**
     * Convenience setter for the {@link #getFlightCommand flightCommand} attribute.
     *
     * @param flightCommand New value, typed as {@link FDIMessage}.
     */
    @SuppressWarnings("unused")
    public void setFlightCommand(final FDIMessage flightCommand) {
        _flightCommand = flightCommand;
    }

    /**
     * Convenience getter for the {@link #getFlightCommand flightCommand} attribute.
     */
    public FDIMessage getFlightCommand() {
        return _flightCommand;
    }

    /**
     * These constants label the attribute engines and are the keys a ClassDeltaPolicy is asked
     * about in deltaAttributes. isSupportedBy accepts every NMVersion, so neither attribute is
     * limited to particular versions.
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
     * The argument is ignored, so every NMVersion supports this type.
     */
    @Override
    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    /**
     * Its attribute-engine fields are public and are filled only in initialise. The outer class
     * dereferences them through Engine.instance, so initialise must have run before deepEquals,
     * validate, deepCopy or delta is called.
     */
    public static class Engine
            extends Query.Engine {

        /**
         * A single shared engine, built with isAbstract and isFinal both false, from which all
         * instances read their attribute engines.
         */
        public final static Engine instance = new Engine(
                DbcFAADepartureInformation.class, false, false);

        /** Convenience instance for the optionalOriginator attribute */
        public AttributeEngine<Attributes> _optionalOriginator;

        /** Convenience instance for the flightCommand attribute */
        public AttributeEngine<Attributes> _flightCommand;

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Query's initialise runs first, then one AttributeEngine is built per attribute. Both
         * engines are given the same contexts set instance.
         */
        @Override
        protected void initialise() {
            super.initialise();

            // shared by both attribute engines
            final HashSet<ValidationContext> contexts = new HashSet<ValidationContext>();

            {
                // The originator's default engine is a UnionTypeEngine over OptionalOriginator's
                // engine. Both maps below stay empty, so no per-context engine or presence is
                // registered.
                final TypeEngine defaultEngine = new UnionTypeEngine(
                        OptionalOriginator.Engine.instance);
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _optionalOriginator = new AttributeEngine<Attributes>(
                        Attributes.optionalOriginator, false, defaultEngine, contextualEngines,
                        contextualOptionality, contexts);
            }

            {
                // The flight command uses a ClassTypeEngine over FDIMessage's engine, again with
                // empty contextual maps.
                final TypeEngine defaultEngine = new ClassTypeEngine(
                        FDIMessage.Engine.instance);
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _flightCommand = new AttributeEngine<Attributes>(Attributes.flightCommand, false,
                        defaultEngine, contextualEngines, contextualOptionality, contexts);
            }
        }

        /**
         * Returns a blank instance whose two attributes are null.
         */
        @Override
        public DbcFAADepartureInformation create() {
            return new DbcFAADepartureInformation();
        }
    }

    /**
     * Delegates entirely to Query, so two instances that differ only in originator or flight
     * command get the same hash code.
     */
    @Override
    public int hashCode() {
        final int code = super.hashCode();
        return code;
    }

    /**
     * Starts a deep copy in a new CopyContext for the IEM exchange model. To copy several objects
     * under one context, call deepCopy directly.
     */
    @Override
    public DbcFAADepartureInformation copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Identical references give true at once. Otherwise, Query must judge the inherited part equal
     * and o must be this class before both attributes are compared. If the originators differ, the
     * flight commands are never compared. For example, another Query subclass that passes Query's
     * check still fails the instanceof test and yields false.
     */
    @Override
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context) && o instanceof DbcFAADepartureInformation) {
            final DbcFAADepartureInformation that = (DbcFAADepartureInformation) o;
            equals = Engine.instance._optionalOriginator.deepEquals(_optionalOriginator,
                    that._optionalOriginator, context);
            equals = equals
                    && Engine.instance._flightCommand.deepEquals(_flightCommand, that._flightCommand,
                            context);
        }
        return equals;
    }

    /**
     * The object is marked visited before validateClass runs, so a reference that leads back here
     * mid-validation returns the stored details instead of recursing. The computed error, even a
     * null one, is stored afterwards for later visits in the same context.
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
     * Merges Query's error with this type's attribute errors under typeId(). Element-level error
     * strings and extra validation errors are passed as null.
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
     * Starts from a null list and folds in each attribute engine's result through
     * AttributeEngine.add, originator first and flight command second.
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

    @Override
    public DbcFAADepartureInformation deepCopy(final CopyContext context) {
        final DbcFAADepartureInformation copy = new DbcFAADepartureInformation();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Query's attributes are copied before this type's. Each engine copy is cast back to the field
     * type, so the engine must return an instance of that type.
     */
    protected void deepCopyAttributes(final DbcFAADepartureInformation copy,
            final CopyContext context) {
        super.deepCopyAttributes(copy, context);
        copy._optionalOriginator = (OptionalOriginator) Engine.instance._optionalOriginator.deepCopy(
                _optionalOriginator, context);
        copy._flightCommand = (FDIMessage) Engine.instance._flightCommand.deepCopy(_flightCommand,
                context);
    }

    /**
     * The pair is marked visited before comparing, so re-entry on the same pair reads the stored
     * details. A null o gives a null delta with left false and right true. A different typeId
     * gives a type-id delta; for example, comparing with a DbcFlightConfirmation gives left
     * TYPE_ID and right that class's id. Otherwise the attribute deltas decide. Only a non-null
     * result is stored.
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
                // Reached only when o reports the same typeId as this object.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes(
                        (DbcFAADepartureInformation) o, context);
                // A null list leaves delta null, and that null is what the method returns.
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
     * Starts from Query's attribute deltas. With no policy for TYPE_ID, both attributes are
     * compared using the engines' default algorithm. With a policy, only the attributes it
     * contains are compared, each with the algorithm the policy names. For example, a policy
     * listing only flightCommand means an originator change is never reported.
     */
    protected List<AttributeDelta> deltaAttributes(final DbcFAADepartureInformation that,
            final DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // The policy is looked up by this class's TYPE_ID constant, not by the overridable
        // typeId().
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
