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
import selveria.cfmu.cua.domain.TimeHHMM;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 *
 * AttData Class representation.  This Class contains the data
 * specific to an ATT message.<p>
 *
 */
public class AttData implements ModelClass {

    /**
     * The serial version UID
     */
    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_atfcm_AttData";

    /** The type id of this class */
    public String typeId() {
        return TYPE_ID;
    }

    /** The id of this object when taking deltas */
    public Object deltaId() {
        // The instance itself is its delta id; no key attribute is used.
        return this;
    }

    /** The type id of this class */
    public String typeId(Class<?> invokerClass) {
        // The invoking class has no effect; TYPE_ID is always returned.
        return typeId();
    }

    /**
     * The attributes of the AttData class
     *
     */
    public enum Attributes implements Versioned {


        attTimeOver ,
        ttoCompliancy ;

        /**
         * Both attributes are supported in every NMVersion.
         */
        public boolean isSupportedBy(NMVersion inVersion) {
            return true;
        }

    }

    public boolean isSupportedBy(NMVersion inVersion) {
        return true;
    }

    /** The attTimeOver attribute */
    private TimeHHMM _attTimeOver;

    public void setAttTimeOver(TimeHHMM attTimeOver) {
        _attTimeOver = attTimeOver;
    }

    public TimeHHMM getAttTimeOver() {
        return _attTimeOver;
    }

    /** The ttoCompliancy attribute */
    private IntervalPosition _ttoCompliancy;

    public void setTtoCompliancy(IntervalPosition ttoCompliancy) {
        _ttoCompliancy = ttoCompliancy;
    }

    public IntervalPosition getTtoCompliancy() {
        return _ttoCompliancy;
    }




    /**
     * The engine class for this class
     */
    public static class Engine extends ClassEngine {

        /**
         * One shared engine for AttData, created with isAbstract and isFinal both false.
         */
        public static final Engine instance = new Engine(AttData.class, false, false);

        public AttributeEngine<Attributes> _attTimeOver;
        public AttributeEngine<Attributes> _ttoCompliancy;


        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // The raw Class cast lets the class pass to the ClassEngine constructor without a
            // generic type.
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
        	super.initialise();
            // Both attribute engines share a single empty set of affecting contexts. Their
            // contextual maps are empty too, so the default type engines apply.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // attTimeOver is validated and copied through the TimeHHMM class engine, and
            // ttoCompliancy through the IntervalPosition enum engine.
            TypeEngine defaultAttTimeOver = new ClassTypeEngine(TimeHHMM.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualAttTimeOver = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualAttTimeOverPresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _attTimeOver = new AttributeEngine<Attributes>(Attributes.attTimeOver, false, defaultAttTimeOver, contextualAttTimeOver, contextualAttTimeOverPresence, affectingContexts);

            TypeEngine defaultTtoCompliancy = new EnumTypeEngine(IntervalPosition.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualTtoCompliancy = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualTtoCompliancyPresence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _ttoCompliancy = new AttributeEngine<Attributes>(Attributes.ttoCompliancy, false, defaultTtoCompliancy, contextualTtoCompliancy, contextualTtoCompliancyPresence, affectingContexts);
        }

        @Override
        public AttData create() {
            return new AttData();
        }

    }

    /**
     * Generate the hash code for this object.
     */
    @Override public int hashCode() {

        // Fixed at 0 so hashCode never contradicts equals, which looks at mutable attribute
        // values. As a result all instances collide in hash-based collections.
        int code = 0;
        return code;
    }

    /**
     * The equality method.
     * @param object the object to check the equality for.
     * @return whether the objects are equal.
     */
    @Override public final boolean equals(Object object) {

        // Null and any object that is not a ComplexModelObject compare unequal. Others are checked
        // by deepEquals with a new IEM equality context, and being final this rule holds for
        // subclasses too.
        if (object instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) object, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    public boolean deepEquals(ComplexModelObject object, EqualsContext context) {
        // The same reference is equal at once. Otherwise only an AttData can match, and
        // ttoCompliancy is compared only when attTimeOver already matched.
        boolean equals = this == object;
        if (!equals && object instanceof AttData) {
            AttData that = (AttData)object;
            equals = Engine.instance._attTimeOver.deepEquals(this._attTimeOver, that._attTimeOver, context);
            equals = equals && Engine.instance._ttoCompliancy.deepEquals(this._ttoCompliancy, that._ttoCompliancy, context);

        }
        return equals;
    }

    /** The current version of the model */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Validate this object using the current version.
     * @param role the validation role.
     * @return the validation error.
     */
    @Override public final ClassTypeValidationError validate(String role) {
        // Without an explicit version, validation runs against CURRENT_VERSION, 24.0.0.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Validate this object using the given version.
     * @param role the validation role.
     * @param version the version context for the validation.
     * @return the validation error.
     */
    @Override public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    /**
     * Validate this object with a given context.
     * @param context the validation context.
     * @return the validation error.
     */
    @Override public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Validate this object.  Set the context to be visited so that we avoid going through infinite loops.
     * @param context the validation context.
     * @param version the version to validate.
     * @return the validation result
     */
    @Override public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {

        ClassTypeValidationError error = null;
        // The visited mark is set before validateClass validates the time value, so a cycle back
        // to this object ends here. The result, which may be null, is recorded afterwards and
        // returned on any later visit with the same context.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Validate this object.
     * @param context the validation context.
     * @param version the version to validate.
     * @return the validation result
     */
    protected ClassTypeValidationError validateClass(ValidateContext context,
            NMVersion version) {

        ClassTypeValidationError error = null;

        // isSupportedBy always answers true, so no unsupported-version error arises for AttData.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // Neither is ever set, leaving only the version error and the attribute errors to combine.
        String[] emElementErrorsStr = null;

        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Validate the attributes of this object
     * @param context the validation context.
     * @param version the version to validate.
     * @return a list of the errors resulting from the attribute validation
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {

        List<AttributeValidationError> errors = null;
        // The list begins as null and AttributeEngine.add merges each attribute result into it.
        errors = AttributeEngine.add(errors, Engine.instance._attTimeOver.validate(this._attTimeOver, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._ttoCompliancy.validate(this._ttoCompliancy, context, version));
        return errors;
    }

    /**
     * Copy this object
     * @return a copy of this object
     */
    @Override public AttData copy() {

        // A new IEM copy context is created for every copy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Do a deep copy of this object using the copy context.
     * @param context the copy context for the copy operation.
     * @return a copy this object.
     */
    @Override public AttData deepCopy(CopyContext context) {

        AttData copy = new AttData();
        deepCopyAttributes(copy, context);
        return copy;
    }


    /**
     * Do a deep copy of the attributes of this object.
     * @param copy the copy of this object.
     * @param context the context for the copy.
     */
    protected void deepCopyAttributes(AttData copy, CopyContext context) {
        // The casts assume the attribute engines return TimeHHMM and IntervalPosition; any other
        // type throws ClassCastException.
        copy._attTimeOver = (TimeHHMM) Engine.instance._attTimeOver.deepCopy(this._attTimeOver, context);
        copy._ttoCompliancy = (IntervalPosition) Engine.instance._ttoCompliancy.deepCopy(this._ttoCompliancy, context);
    }

    /**
     * Diff this object with another.
     * @param object the object to diff against.
     * @return the difference between this and the other object.
     */
    @Override public ClassTypeDelta delta(ModelObject object) {

        // Every call diffs with a newly created IEM delta context.
        return delta(object, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Differencing method with the context
     * @param object the object to diff against.
     * @param context the context for the diffing operation.
     * @return the difference between this and the other object.
     */
    @Override public ClassTypeDelta delta(ModelObject object, DeltaContext context) {

        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> sides = new IdentityPair<ModelObject>(this, object);
        if (context.wasVisited(sides)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(sides);
        } else {
            // The pair is recorded as visited before its attributes are diffed, so revisiting the
            // same two objects through a cycle does not recurse.
            context.setVisited(sides);
            // A null other object gives a null delta of left false, right true, meaning this side
            // is present and the other absent.
            if (object == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(object.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(object.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Matching type ids are relied on to make the other object an AttData; otherwise
                // this cast throws.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AttData)object, context);
                // A null list means both attributes match, so no delta is built and null is
                // returned.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Nothing is cached for a pair without differences.
            if (delta != null) {
                context.setVisitedDetails(sides, delta);
            }
        }
        return delta;
    }

    /**
     * Perform the deltas for the attributes of this object.  The policy from the context is
     * used to determine the diff.  The class policy is used to determine whether and how the
     * deltas for the individual attributes should be performed.  If no policies have been
     * specified, the default delta matching will be used.
     * @param object the object to diff against.
     * @param context the context for the diffing operation.
     * @return the list of deltas on the attributes.
     */
    protected List<AttributeDelta> deltaAttributes(AttData object, DeltaContext context) {

        List<AttributeDelta> deltas = null;

        // Get the class policy
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        if (classPolicy == null) {
            // No policies have been specified so use the default delta matching.
            deltas = AttributeEngine.add(deltas, Engine.instance._attTimeOver.delta(this._attTimeOver, object._attTimeOver, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._ttoCompliancy.delta(this._ttoCompliancy, object._ttoCompliancy, context));
        } else {
            // At least one policy has been specified.
            if (classPolicy.containsAttribute(Attributes.attTimeOver)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.attTimeOver);
                deltas = AttributeEngine.add(deltas, Engine.instance._attTimeOver.delta(this._attTimeOver, object._attTimeOver, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.ttoCompliancy)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ttoCompliancy);
                deltas = AttributeEngine.add(deltas, Engine.instance._ttoCompliancy.delta(this._ttoCompliancy, object._ttoCompliancy, algorithm, context));
            }

        }
        return deltas;
    }



}
