/*
 * Extends AbstractEAup with two free-text String attributes, rsaAllocations and
 * cdrOpeningClosures, and wires them into the model engine for copy, equality, validation and
 * delta. One static Engine instance holds one AttributeEngine per attribute. Each per-object
 * operation runs the superclass step first and then hands each String field to its
 * AttributeEngine. validate and delta store their result in the context, keyed by the object or
 * the object pair, so a revisited object returns the stored result instead of recursing. The
 * engine fields are null until initialise has run, so that must happen before any of these
 * operations.
 */
package selveria.cfmu.airspace.iem.fua;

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
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AixmEAup extends AbstractEAup {
    // //////////////////////////////////////////////////////////////////////////
    // Enumerations
    // //////////////////////////////////////////////////////////////////////////

    public enum Attributes implements Versioned {
        summary, chainDate,
        rsaAllocations, cdrOpeningClosures;

        /**
         * Every constant returns true here, so no attribute of this type is excluded for any
         * NMVersion.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true; // accepted by any version
        }
    }

    /**
     * The model engine.
     */
    public static class Engine extends AbstractEAup.Engine {
        /**
         * Singleton built as neither abstract nor final; every instance method below reaches the
         * attribute engines through this field.
         */
        public static final Engine instance = new Engine(AixmEAup.class, false, false);

        /**
         * Protected so that a subclass engine can pass its own type and flags.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        public AixmEAup create() {
            return new AixmEAup();
        }

        // //////////////////////////////////////////////////////////////////////////
        // Attribute engines
        public AttributeEngine<Attributes> _rsaAllocations;
        /**
         * Both engine fields stay null until initialise assigns them.
         */
        public AttributeEngine<Attributes> _cdrOpeningClosures;

        @Override
        protected void initialise() {
            // - Call superclass initialise
            super.initialise();

            // - Attributes
            {
                // Shared elements
                final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

                // rsaAllocations
                {
                    // Both attributes get identical setup: a StringTypeEngine for the IEM model,
                    // with empty contextual engine and presence maps, so no validation context has
                    // an override.
                    final TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,
                            null, null, false, false, null, null);
                    final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                    final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                    // supportsCopyTo is true, and the single empty affectingContexts set is passed
                    // to both attribute engines.
                    _rsaAllocations = new AttributeEngine<Attributes>(Attributes.rsaAllocations, /* supportsCopyTo */
                            true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
                }
                // cdrOpeningClosures
                {
                    final TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,
                            null, null, false, false, null, null);
                    final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                    final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                    _cdrOpeningClosures = new AttributeEngine<Attributes>(Attributes.cdrOpeningClosures, /* supportsCopyTo */
                            true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
                }
            }
        }
    }

    // //////////////////////////////////////////////////////////////////////////
    // Attribute / attribute group fields
    private String _rsaAllocations;
    /**
     * Raw values; the setters store whatever is passed, null included.
     */
    private String _cdrOpeningClosures;

    // //////////////////////////////////////////////////////////////////////////
    // Fields
    //

    private static final long serialVersionUID = 1L;
    /**
     * Serves both as this class's type id and as the key for looking up a delta policy in
     * deltaAttributes.
     */
    public static final String TYPE_ID = "airspace_fua_AixmEAup";

    // //////////////////////////////////////////////////////////////////////////
    // Methods
    //

    public AixmEAup() {
    }

    // --------------------------------------------------------------------------
    // Public methods

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        // Identity of the object itself is used as its delta id.
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        // Answers TYPE_ID when the caller is this class or its direct superclass, and defers to
        // super for any other class; for example AixmEAup.class gives TYPE_ID, while Object.class
        // gives whatever super returns.
        return (invokerClass != AixmEAup.class && invokerClass != AixmEAup.class.getSuperclass()) ? super.typeId(invokerClass) : TYPE_ID;
    }

    /**
     * Sets rsaAllocations.
     */
    public void setRsaAllocations(String rsaAllocations) {
        // Stored as given with no check; null is accepted.
        _rsaAllocations = rsaAllocations;
    }

    public String getRsaAllocations() {
        return _rsaAllocations;
    }

    /**
     * Sets cdrOpeningClosures.
     */
    public void setCdrOpeningClosures(String cdrOpeningClosures) {
        _cdrOpeningClosures = cdrOpeningClosures;
    }

    public String getCdrOpeningClosures() {
        return _cdrOpeningClosures;
    }

    public int hashCode() {
        // Only the inherited hash is used, so two objects that differ only in the two String
        // fields hash the same.
        int code = super.hashCode();

        return code;
    }

    public AixmEAup copy() {
        // Each call builds a fresh IEM CopyContext, so no visit state is shared between separate
        // copies.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identical references are equal at once; otherwise the inherited state must match and o
        // must be an AixmEAup before the two strings are compared through their engines.
        boolean equals = (this == o);

        if (!equals && super.deepEquals(o, context) && o instanceof AixmEAup) {
            final AixmEAup that = (AixmEAup) o;

            equals = Engine.instance._rsaAllocations.deepEquals(this._rsaAllocations, that._rsaAllocations, context)
                    && Engine.instance._cdrOpeningClosures.deepEquals(this._cdrOpeningClosures, that._cdrOpeningClosures, context);
        }

        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // A second visit returns the details stored on the first, so a cycle of references does
        // not loop.
        if (context.wasVisited(this)) // prevent recursive loops
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked before validating, so a path that comes back to this object during
            // validateClass sees it as visited.
            context.setVisited(this);

            error = validateClass(context, version);

            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Merges the inherited class error with this class's attribute errors under this type id;
        // no element or string-keyed errors are produced here.
        final ClassTypeValidationError error = super.validateClass(context, version);

        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Returns true always.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // errors starts null; each AttributeEngine.add call gets the running list plus one
        // attribute's result and returns the list to keep.
        List<AttributeValidationError> errors = null;

        // - Attributes
        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._rsaAllocations.validate(this._rsaAllocations,
                context, version));

        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._cdrOpeningClosures.validate(this._cdrOpeningClosures,
                context, version));

        return errors;
    }

    public AixmEAup deepCopy(CopyContext context) {
        // Builds the copy directly rather than through Engine.create, then fills it field by
        // field.
        final AixmEAup copy = new AixmEAup();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(AixmEAup copy, CopyContext context) {
        // Inherited attributes are copied first with the same context, then each string through
        // its own engine.
        super.deepCopyAttributes(copy, context);

        copy._rsaAllocations = (String) Engine.instance._rsaAllocations.deepCopy(this._rsaAllocations, context);
        copy._cdrOpeningClosures = (String) Engine.instance._cdrOpeningClosures.deepCopy(this._cdrOpeningClosures, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Visits are keyed by the ordered pair (this, o), so comparing a with b is tracked apart
        // from comparing b with a.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A null other side gives a delta holding only a null delta, left false and right
            // true: this side exists, the other is null.
            if (o == null) {
                delta = new ClassTypeDelta();

                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId()))
            {
                // When the type ids differ, only the type id mismatch is recorded and no
                // attributes are compared.
                delta = new ClassTypeDelta();

                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // Reached only when the type ids match; o is then cast to AixmEAup for attribute
                // comparison.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((AixmEAup) o, context);

                // A null list means no attribute differs, so delta stays null and the method
                // returns null for an unchanged pair.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();

                    // no need to set nullDelta or typeIdDelta: they're null
                    // when we get here!
                    delta.setTypeId(typeId());

                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);

                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored, so an unchanged pair is marked visited but gets no
            // stored details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(AixmEAup that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // With no policy for this type, both attributes are compared with their engines' default
        // delta. With a policy, only the attributes it lists are compared, each with the algorithm
        // it names; for example, a policy that lists only rsaAllocations never compares
        // cdrOpeningClosures.
        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

        if (classPolicy == null) {
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._rsaAllocations.delta(this._rsaAllocations,
                    that._rsaAllocations, context));
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._cdrOpeningClosures.delta(
                    this._cdrOpeningClosures, that._cdrOpeningClosures, context));
        } else {
            // The policy's algorithm for rsaAllocations is passed to the four-argument delta.
            if (classPolicy.containsAttribute(Attributes.rsaAllocations)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rsaAllocations);
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._rsaAllocations.delta(this._rsaAllocations,
                        that._rsaAllocations, algorithm, context));
            }

            // cdrOpeningClosures is handled the same way and is skipped when the policy leaves it
            // out.
            if (classPolicy.containsAttribute(Attributes.cdrOpeningClosures)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cdrOpeningClosures);
                deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._cdrOpeningClosures.delta(
                        this._cdrOpeningClosures, that._cdrOpeningClosures, algorithm, context));
            }
        }

        return deltas;
    }
}
