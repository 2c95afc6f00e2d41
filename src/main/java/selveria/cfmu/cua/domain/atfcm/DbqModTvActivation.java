package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.cua.domain.Date;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The DbqModTvActivation query class.
 *
 * <br>dayOfTraffic: the day of query
 * <br>baselineId: the baselineId
 * <br>tvsWithTacticalTvActivations: the TVs and their associated tactical TV activations
 */
public class DbqModTvActivation extends Query
{

    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "_atfcm_DbqModTvActivation";

    /**
     * Model attributes.
     */
    public static enum Attributes implements Versioned
    {
        dayOfTraffic,
        baselineId,
        tvsWithTacticalTvActivations;

        /**
         * Returns true because all attributes of the type are
         * supported in all versions of the model.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    private Date _dayOfTraffic;

    private BaselineId _baselineId;

    private TvWithTacticalTvActivations[] _tvsWithTacticalTvActivations;


    /**
     * Returns the unique "type id".
     *
     * @return
     *      the type id.
     */
    public String typeId()
    {
        return TYPE_ID;
    }


    /**
     * The instance itself is the delta id; no attribute-based key is defined for this type.
     */
    public Object deltaId() {
        return this;
    }


    /**
     * Returns the type id in the context of the specified class in the hierarchy.
     *
     * <p>The type id of this class is returned if "invokerClass" is this class or its
     * direct superclass; otherwise the superclass's result is returned.</p>
     *
     * @param invokerClass
     *        the class in context.
     * @return
     *      the type id in the context of the given class.
     */
    public String typeId(Class<?> invokerClass)
    {
    	// Calls made in the context of this class or of Query both report this type id. Any higher
    	// ancestor gets the superclass's answer.
    	if ( invokerClass == DbqModTvActivation.class || invokerClass == DbqModTvActivation.class.getSuperclass() )
            return TYPE_ID;
        else
            return super.typeId(invokerClass);
    }

    public void setDayOfTraffic(Date dayOfTraffic)
    {
        _dayOfTraffic = dayOfTraffic;
    }

    public Date getDayOfTraffic()
    {
        return _dayOfTraffic;
    }

    public void setBaselineId(BaselineId baselineId)
    {
        _baselineId = baselineId;
    }

    public BaselineId getBaselineId()
    {
        return _baselineId;
    }

    public void setTvsWithTacticalTvActivations(TvWithTacticalTvActivations[] tvsWithTacticalTvActivations)
    {
        // Stores the caller's array as given, so later changes to that array show through in this
        // query.
        _tvsWithTacticalTvActivations = tvsWithTacticalTvActivations;
    }

    public TvWithTacticalTvActivations[] getTvsWithTacticalTvActivations()
    {
        // Returns the internal array itself, not a copy.
        return _tvsWithTacticalTvActivations;
    }

    /**
     * Generates a hash code for this class from the hash code of its superclass.
     */
    @Override
    public int hashCode()
    {
        // The three attributes are left out of the hash. This stays consistent with deepEquals,
        // because equal objects also have equal superclass state, but objects that differ only in
        // these attributes share a hash.
        int code = super.hashCode();

        return code;
    }

    /**
     * Creates a deep copy of this model object.
     *
     * @return
     *      the copy of this model object.
     */
    public DbqModTvActivation copy() {
        // A copy always starts from a fresh IEM copy context, so nothing is shared with other copy
        // operations.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Compares this DbqModTvActivation class with another model object for equality.
     *
     * <p class="detail">Return value:<br>
     * This method returns true if and only if the specified object is also a
     * DbqModTvActivation class, its super class is deeply equal to that of
     * this DbqModTvActivation class and all its attributes are deeply equal.
     * We should always implement <b>hashCode()</b> in conjunction with <b>deepEquals</b></p>
     *
     * @param obj
     *            the object to be compared for equality with this  class
     * @param context
     *            The context information for performing the operation.
     * @return
     *      <code>true</code> if this DbqModTvActivation class is deeply equal to the specified
     *      object; otherwise, return <code>false</code>.
     */
    @Override
    public boolean deepEquals(ComplexModelObject obj, EqualsContext context) {
        // An identical reference is equal without comparing any attributes.
        boolean equals = this == obj;

        if ( !equals ) {
            if ( super.deepEquals(obj, context) ) {
                if ( obj instanceof DbqModTvActivation ) {
                    DbqModTvActivation that = (DbqModTvActivation) obj;
                    final Engine engine_ = DbqModTvActivation.Engine.instance;

                    // Attributes are compared through their engines in declaration order. The
                    // first mismatch ends the comparison.
                    equals = engine_._dayOfTraffic.deepEquals(this._dayOfTraffic, that._dayOfTraffic, context)
                                && engine_._baselineId.deepEquals(this._baselineId, that._baselineId, context)
                                && engine_._tvsWithTacticalTvActivations.deepEquals(this._tvsWithTacticalTvActivations, that._tvsWithTacticalTvActivations, context);
                }
            }
        }

        return equals;
    }

    /**
     * Validates this model object.
     * The validation results are stored in the given <code>context</code>.
     *
     * @param context the context object used for the previous/ongoing validation.
     * @param version the NM version being validated against
     * @return the error associated with this model object.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // Results are cached per object in the context, so a shared or cyclic reference is
        // validated only once. The object is marked visited before validateClass runs, so a cycle
        // leading back here returns the stored details instead of recursing.
        if(context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);

            error = validateClass(context, version);

            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Validates this model object.
     * The validation results are stored in the given <code>context</code>.
     *
     * @param context the context object used for the previous/ongoing validation.
     * @param version the NM version being validated against
     * @return the error associated with this model object.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This type reports no element errors and no extra validation errors, so both are passed
        // as null.
        String [] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Validates all the attributes for this class.
     *
     * @param context the context object used for the previous/ongoing validation.
     * @param version the NM version being validated against
     * @return the list of attribute errors for this class.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // Starts as null, and each attribute's errors are accumulated through AttributeEngine.add
        // in declaration order.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._dayOfTraffic.validate(_dayOfTraffic, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._baselineId.validate(_baselineId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._tvsWithTacticalTvActivations.validate(_tvsWithTacticalTvActivations, context, version));

        return errors;
    }


    /**
     * Creates a deep copy of this class.
     */
    public DbqModTvActivation deepCopy(CopyContext context)
    {
        DbqModTvActivation copy = new DbqModTvActivation();

        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(DbqModTvActivation copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
        // Each attribute is copied through its attribute engine with the same context. The array
        // result is cast back to its element type.
        copy._dayOfTraffic = (Date) Engine.instance._dayOfTraffic.deepCopy(_dayOfTraffic, context);
        copy._baselineId = (BaselineId) Engine.instance._baselineId.deepCopy(_baselineId, context);
        copy._tvsWithTacticalTvActivations = (TvWithTacticalTvActivations[]) Engine.instance._tvsWithTacticalTvActivations.deepCopy(_tvsWithTacticalTvActivations, context);
    }

    /**
     * Returns the delta of this class with the specified target.
     *
     * @param target
     *            the target to be compared for delta.
     * @param context
     *            the context for this delta operation.
     * @return
     *      the delta as a class-typed delta if any of the values are different; otherwise
     *      return null.
     */
    public ClassTypeDelta delta(ModelObject target, DeltaContext context)
    {
        ClassTypeDelta classDelta = null;
        IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, target);

        if(context.wasVisited(pair)) {
            classDelta = (ClassTypeDelta) context.getVisitedDetails(pair);
        } else {
            context.setVisited(pair);
            // A missing target is recorded as a nullity delta only: the left side (this) is not
            // null and the right side (target) is null.
            if (target == null) {
                // Nullity semantics
                classDelta = new ClassTypeDelta();
                BooleanTypeDelta booleanDelta = new BooleanTypeDelta();
                booleanDelta.setLeft(Boolean.FALSE);
                booleanDelta.setRight(Boolean.TRUE);
                classDelta.setNullDelta(booleanDelta);
            } else if ( !typeId().equals(target.typeId()) ) {
                // TypeId semantics
                classDelta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(target.typeId());
                classDelta.setTypeIdDelta(typeIdDelta);
            } else {
                // Type ids match here, so the target is handled as this class for attribute
                // comparison.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DbqModTvActivation) target, context);

                // A null list means no attribute differs, so classDelta stays null and no delta is
                // reported.
                if(attributeDeltaList != null) {
                    classDelta = new ClassTypeDelta();
                    classDelta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    classDelta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored as the pair's details. A pair without differences is
            // still marked visited.
            if(classDelta != null) {
                context.setVisitedDetails(pair, classDelta);
            }
        }

        return classDelta;
    }

    /**
     * Calculates the deltas for each attribute of this class.
     *
     * @param target
     *            the target class for delta comparison.
     * @param context The context information for performing the operation.
     * @return
     *      the list of attribute deltas.
     */
    protected List<AttributeDelta> deltaAttributes(DbqModTvActivation target, DeltaContext context)
    {
        // Superclass deltas come first, and this class's attribute deltas are appended to the same
        // list.
        List<AttributeDelta> deltas = super.deltaAttributes(target, context);
        // When no policy is registered under TYPE_ID, all three attributes are compared with
        // default algorithms. Otherwise only the attributes named in the policy are compared, each
        // with its own algorithm. For example, a policy listing only baselineId ignores any change
        // to dayOfTraffic or tvsWithTacticalTvActivations.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

        if(classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._dayOfTraffic.delta(_dayOfTraffic, target._dayOfTraffic, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._baselineId.delta(_baselineId, target._baselineId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._tvsWithTacticalTvActivations.delta(_tvsWithTacticalTvActivations, target._tvsWithTacticalTvActivations, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.dayOfTraffic)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dayOfTraffic);
                deltas = AttributeEngine.add(deltas, Engine.instance._dayOfTraffic.delta(_dayOfTraffic, target._dayOfTraffic, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.baselineId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.baselineId);
                deltas = AttributeEngine.add(deltas, Engine.instance._baselineId.delta(_baselineId, target._baselineId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.tvsWithTacticalTvActivations)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tvsWithTacticalTvActivations);
                deltas = AttributeEngine.add(deltas, Engine.instance._tvsWithTacticalTvActivations.delta(_tvsWithTacticalTvActivations, target._tvsWithTacticalTvActivations, algorithm, context));
            }
        }
        return deltas;
    }


    /**
     * Determines whether the specified version is supported by this data type.
     *
     * @return
     *      <code>true</code> if this data type is supported by the given
     *      version. Always returns true.
     *
     */
    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }


    /**
     * This engine implements the model engine interface methods for
     * the DbqModTvActivation class.
     *
     */
    public static class Engine extends Query.Engine
    {
        /**
         * The attribute engine fields below stay null until initialise assigns them. deepEquals,
         * validation, copy and delta all read them from this instance.
         */
        public static final Engine instance = new Engine(DbqModTvActivation.class, false, false);
        public AttributeEngine<Attributes> _dayOfTraffic;
        public AttributeEngine<Attributes> _baselineId;
        public AttributeEngine<Attributes> _tvsWithTacticalTvActivations;


        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        /**
         * Initialises the engine parameters by setting up the attribute
         * engines and their associated type engines.
         */
        @Override
        protected void initialise()
        {
            super.initialise();
            // One empty affecting-contexts set is shared by all three attribute engines.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            TypeEngine defaultEngine = new ClassTypeEngine(Date.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            // The contextual engine and optionality maps are left empty, so each attribute has
            // only its default type engine.
            _dayOfTraffic = new AttributeEngine<Attributes>(Attributes.dayOfTraffic, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            TypeEngine defaultEngine1 = new ClassTypeEngine(BaselineId.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines1 = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<ValidationContext, AttributePresence>();
            _baselineId = new AttributeEngine<Attributes>(Attributes.baselineId, false, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);

            // Array attribute whose elements are handled by the TvWithTacticalTvActivations class
            // engine.
            TypeEngine defaultEngine2 = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(TvWithTacticalTvActivations.Engine.instance));
            Map<ValidationContext, TypeEngine> contextualEngines2 = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<ValidationContext, AttributePresence>();
            _tvsWithTacticalTvActivations = new AttributeEngine<Attributes>(Attributes.tvsWithTacticalTvActivations, false, defaultEngine2, contextualEngines2, contextualOptionality2, affectingContexts);

        }

        /**
         * Creates an instance of the model object.
         *
         * @return
         *      the new model object instance corresponding to this engine.
         */
        public DbqModTvActivation create()
        {
            return new DbqModTvActivation();
        }
    }
}
