package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Flight criticality indicator
 * 
 * This class holds the criticality kind of a flight together with an
 * optional comment.
 * 
 */
public class FlightCriticalityIndicator implements ModelClass {

    private static final long serialVersionUID = 1L;
    /**
     * The unique type id used in the Information Exchange Model to refer to
     * this class.
     */
    public static final String TYPE_ID = "_atfcm_FlightCriticalityIndicator";

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * Returns the type id; the invoker class is ignored.
     * 
     * @param invokerClass
     *            the class asking for the type id
     * @return the type id
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /* Attributes */

    /**
     * The kind of criticality of the flight.
     */
    private FlightCriticalityKind _criticalityIndicator;

    public void setCriticalityIndicator(FlightCriticalityKind _criticalityIndicator) {
        this._criticalityIndicator = _criticalityIndicator;
    }

    public FlightCriticalityKind getCriticalityIndicator() {
        return _criticalityIndicator;
    }

    /**
     * Free-text comment on the criticality.
     */
    private String _comment;

    public void setComment(String _comment) {
        this._comment = _comment;
    }

    public String getComment() {
        return _comment;
    }

    /**
     * Return the hash code for this class.
     * 
     * @return the hash code
     */
    @Override
    public int hashCode() {
        // Every instance hashes to 0 whatever its attribute values, so objects that deepEquals
        // reports equal always share a hash code.
        int hashCode = 0;

        return hashCode;
    }

    /**
     * Checks for equality.
     * 
     * @param o
     *            the object to compare this with
     * 
     * @return boolean <code>true</code> if objects are equal;
     *         <code>false</code> otherwise
     */
    @Override
    public final boolean equals(Object o) {
        // Null and anything that is not a ComplexModelObject are unequal. Other arguments are
        // compared attribute by attribute under the IEM equality context.
        return o instanceof ComplexModelObject ? deepEquals((ComplexModelObject) o,
                new EqualsContext(ExchangeModelType.IEM)) : false;
    }

    /** The current version. */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    /**
     * @see selveria.cfmu.common.em.ModelObject#validate(java.lang.String)
     */
    @Override
    public final ClassTypeValidationError validate(String role) {
        // Validation without an explicit version checks against CURRENT_VERSION, 24.0.0.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * @see selveria.cfmu.common.em.ModelObject#validate(java.lang.String,
     *      selveria.cfmu.cua.NMVersion)
     */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    /**
     * Validates this instance.
     * 
     * @param context
     *            the validation context/state
     * @return <code>null</code> if no errors were found; otherwise the errors
     */
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject)
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        // Each call gets a fresh DeltaContext, so visited pairs are never shared with another
        // comparison.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Creates a generic deep copy of this instance.
     * 
     * @return a deep copy of this instance
     */
    @Override
    public FlightCriticalityIndicator copy() {
        // Each call gets a fresh CopyContext.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Deep equality check with another {@link FlightCriticalityIndicator}.
     * 
     * @param o
     *            the object to compare to
     * @param context
     *            the equality context
     * 
     * @return <code>true</code> if the objects are equal;
     *         <code>false</code> otherwise
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference is equal without comparing attributes. An object of any other class
        // is unequal, even if its type id matches.
        boolean isEqual = (this == o);
        if (!isEqual && o instanceof FlightCriticalityIndicator) {
            FlightCriticalityIndicator other = (FlightCriticalityIndicator) o;

            // Both attributes must match. The comment is compared only when the criticality
            // indicators match.
            isEqual = Engine.instance._criticalityIndicator.deepEquals(_criticalityIndicator,
                        other._criticalityIndicator, context)
                   && Engine.instance._comment.deepEquals(_comment, other._comment, context);
        }

        return isEqual;
    }

    /**
     * Validates this instance at the given context/state.
     * 
     * @param context
     *            the validation context/state
     * @param version
     *            the version to validate against
     * @return <code>null</code> if no errors were found; otherwise an instance
     *         of {@link ClassTypeValidationError} describing all errors
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError errors = null;

        // A visited instance returns the result recorded for it, so a shared or cyclic reference
        // is validated only once.
        if (context.wasVisited(this)) {
            errors = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The instance is marked before validating, so a re-entry during validateClass takes
            // the branch above and gets whatever the context holds at that point.
            context.setVisited(this);

            errors = validateClass(context, version);

            context.setVisitedDetails(this, errors);
        }

        return errors;
    }

    
    /**
     * Performs class specific validation logic.
     * 
     * @param context
     *            the current context/state
     * @param version
     *            the version to validate against
     * @return <code>null</code> if no errors were found; otherwise an instance
     *         of {@link ClassTypeValidationError} describing all errors
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError errors = null;

        // Any version error is passed to ClassTypeEngine.add together with the attribute errors,
        // under this type id.
        if (!isSupportedBy(version)) {
            errors = new ClassTypeValidationError();
            errors.setUnsupportedVersion(version.format(3));
        }

        errors = ClassTypeEngine.add(typeId(), errors, validateAttributes(context, version),
                null, null);

        return errors;
    }

    /**
     * Validates the attributes of this object.
     * 
     * @param context
     *            the current context
     * @param version
     *            the version to validate against
     * 
     * @return <code>null</code> if no errors occurred; otherwise an instance of
     *         {@link AttributeValidationError} describing all errors
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context,
            NMVersion version) {
        List<AttributeValidationError> errors = null;

        // Each attribute is validated by its own engine, whatever the other one's result is.
        errors = AttributeEngine.add(errors, Engine.instance._criticalityIndicator.validate(_criticalityIndicator, context,
                    version));
        errors = AttributeEngine.add(errors, Engine.instance._comment.validate(_comment,
                    context, version));

        return errors;
    }

    /**
     * Creates a deep copy of this instance.
     * 
     * @param context
     *            the copy context
     * 
     * @return a deep copy of this instance
     */
    @Override
    public FlightCriticalityIndicator deepCopy(CopyContext context) {
        FlightCriticalityIndicator copy = new FlightCriticalityIndicator();

        deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * Deep copies this instances attributes to the target instance.
     * 
     * @param copy
     *            the target instance to deep copy to
     * @param context
     *            the copy context
     */
    protected void deepCopyAttributes(FlightCriticalityIndicator copy, CopyContext context) {
        // Each value is copied by its attribute engine and then cast back, so that engine must
        // return the attribute's own type.
        copy._criticalityIndicator = (FlightCriticalityKind) (Engine.instance._criticalityIndicator.deepCopy(
                    _criticalityIndicator, context));
        copy._comment = (String) (Engine.instance._comment.deepCopy(_comment,
                    context));
    }

    /**
     * Delta comparison between this instance and a target object of the same
     * type.
     * 
     * @param o
     *            the object to compare this with
     * @param context
     *            the delta context
     * 
     * @return a <code>{@link ClassTypeDelta}</code> value containing null if
     *         all attributes are identical; otherwise the differences are
     *         returned
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        // The pair of this and o is the visited key, so a repeated or cyclic comparison returns
        // the earlier result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // The pair is marked before comparing, so recursion through the attributes stops at
            // this pair.
            context.setVisited(identityPair);

            if (o == null) {
                // o is null
                delta = new ClassTypeDelta();
                // A null right side gives only a null delta, left false and right true. No
                // attributes are compared.
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                // incompatible types
                delta = new ClassTypeDelta();

                // Differing type ids give only a type id delta. Attributes are not compared.
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Equal type ids are taken to mean o is this class. The cast throws if another
                // class reports the same id.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((FlightCriticalityIndicator) o,
                        context);

                // A null list means no attribute differs, and delta stays null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only differences are recorded. For an identical pair, the visited branch gets
            // whatever the context holds, which this method never set.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Finds all attribute differences between this instance and a target
     * instance of the same type.
     * 
     * @param o
     *            the object to compare this with
     * @param context
     *            the delta context
     * 
     * @return a list of all the different attributes or <code>null</code> if
     *         all attributes are identical
     */
    protected List<AttributeDelta> deltaAttributes(FlightCriticalityIndicator o,
            DeltaContext context) {
        List<AttributeDelta> attributeDeltas = null;

        // The policy key is the same string as TYPE_ID. Without a policy, every attribute is
        // compared with its default algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy("_atfcm_FlightCriticalityIndicator");

        if (classPolicy == null) {
            attributeDeltas = AttributeEngine.add(attributeDeltas,
                        Engine.instance._criticalityIndicator.delta(_criticalityIndicator,
                            o._criticalityIndicator, context));
            attributeDeltas = AttributeEngine.add(attributeDeltas,
                        Engine.instance._comment.delta(_comment,
                            o._comment, context));
        } else {
            // With a policy, only the attributes it lists are compared, each with the algorithm it
            // names. Unlisted attributes never produce a delta.
            if (classPolicy.containsAttribute(Attributes.criticalityIndicator)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.criticalityIndicator);
                attributeDeltas = AttributeEngine.add(attributeDeltas,
                            Engine.instance._criticalityIndicator.delta(_criticalityIndicator,
                        o._criticalityIndicator, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.comment)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.comment);
                attributeDeltas = AttributeEngine.add(attributeDeltas,
                            Engine.instance._comment.delta(_comment,
                        o._comment, algorithm, context));
            }
        }

        return attributeDeltas;
    }

    /**
     * The constants name the attributes that the engines in Engine.initialise are built for. Every
     * attribute is supported by every version.
     */
    public static enum Attributes implements Versioned {
        criticalityIndicator,
        comment;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }

    }

    /**
     * Every version is supported, so the unsupported-version branch in validateClass is never
     * taken.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends ClassEngine {

        /**
         * The engine is built when the class loads and is marked neither abstract nor final.
         */
        public static final Engine instance = new Engine(
                FlightCriticalityIndicator.class, false, false);

        public AttributeEngine<FlightCriticalityIndicator.Attributes> _criticalityIndicator;

        public AttributeEngine<FlightCriticalityIndicator.Attributes> _comment;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            // One affectingContexts set is shared by both attribute engines. Each attribute gets
            // its own fresh contextual maps instead.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine = new EnumTypeEngine(FlightCriticalityKind.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            
            // The criticality indicator is checked as a FlightCriticalityKind enum value.
            _criticalityIndicator = new AttributeEngine<FlightCriticalityIndicator.Attributes>(FlightCriticalityIndicator.Attributes.criticalityIndicator, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            
            defaultEngine = new TypedefTypeEngine(VarDescriptionEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            
            
            // The comment is checked through the VarDescriptionEngine typedef engine.
            _comment = new AttributeEngine<FlightCriticalityIndicator.Attributes>(FlightCriticalityIndicator.Attributes.comment, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public FlightCriticalityIndicator create() {
            return new FlightCriticalityIndicator();
        }
    }

}
