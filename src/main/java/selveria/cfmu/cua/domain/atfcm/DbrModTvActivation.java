/*
 * Holds a reply that carries a day of traffic, a mod status, a baseline id and an array of
 * TvWithTvActivations entries. Copying, deep equality, validation and delta calculation first let
 * the superclass handle its own part, then pass each of the four fields to a matching
 * AttributeEngine held by the Engine singleton. Validation and delta record visited objects or
 * object pairs in their context, so a repeated visit returns the stored result instead of walking
 * the graph again. The Attributes enum names the keys that a delta policy uses to choose which
 * fields to compare.
 */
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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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

public class DbrModTvActivation extends Reply  {



    /**
     * Returned by typeId and used as the key when deltaAttributes looks up a class-level delta
     * policy.
     */
    public static final String TYPE_ID = "_atfcm_DbrModTvActivation";
   private static final long serialVersionUID = 1;

    private Date _dayOfTraffic;

    private ModStatus _modStatus;

    private BaselineId _baselineId;

    private TvWithTvActivations[] _tvsWithTvActivations;

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // The instance itself serves as its delta identity, so identity is by object reference
        // rather than by field values.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // A request from this class or from its direct superclass gets TYPE_ID. For example,
        // passing Reply.class or DbrModTvActivation.class returns "_atfcm_DbrModTvActivation", and
        // any other class is passed up to the superclass.
        if (invokerClass == DbrModTvActivation.class || invokerClass == DbrModTvActivation.class.getSuperclass()) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

    public void setDayOfTraffic(Date _dayOfTraffic) {
        this._dayOfTraffic = _dayOfTraffic;
    }

    public Date getDayOfTraffic() {
        return _dayOfTraffic;
    }

    public void setModStatus(ModStatus _modStatus) {
        this._modStatus = _modStatus;
    }

    public ModStatus getModStatus() {
        return _modStatus;
    }

    public void setBaselineId(BaselineId _baselineId) {
        this._baselineId = _baselineId;
    }

    public BaselineId getBaselineId() {
        return _baselineId;
    }

    public void setTvsWithTvActivations(TvWithTvActivations[] _tvsWithTvActivations) {
        this._tvsWithTvActivations = _tvsWithTvActivations;
    }

    public TvWithTvActivations[] getTvsWithTvActivations() {
        return _tvsWithTvActivations;
    }

    public int hashCode() {
		// None of the four fields here add to the hash, so the result is whatever the superclass
		// computes.
		int code = super.hashCode();

        return code;
    }

    public DbrModTvActivation copy() {
		// Starts a fresh copy context for the IEM exchange model, so no copy state is shared with
		// any other copy operation.
		return (DbrModTvActivation)deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// Same reference short-circuits to true. Otherwise the superclass comparison must pass and
		// o must be this type, or the result stays false.
		boolean equals = this==o;
		if (!equals && super.deepEquals(o, context)) {
	        if (o instanceof DbrModTvActivation) {
	            DbrModTvActivation that = (DbrModTvActivation)o;

    	        // Each field is compared by its attribute engine with the shared context, and &&
    	        // stops at the first field that differs.
    	        equals = ( Engine.instance._dayOfTraffic.deepEquals( this._dayOfTraffic, that._dayOfTraffic, context ) && Engine.instance._modStatus.deepEquals( this._modStatus, that._modStatus, context ) && Engine.instance._baselineId.deepEquals( this._baselineId, that._baselineId, context ) && Engine.instance._tvsWithTvActivations.deepEquals( this._tvsWithTvActivations, that._tvsWithTvActivations, context ) );
	        }
		}
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;

        // A repeat visit returns the error stored earlier. The visited mark is set before
        // validateClass runs, so a path that leads back to this object does not start a second
        // validation.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
			error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // No element-level errors or extra keyed errors are produced at this level, so both are
        // passed on as null.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        // Merges the superclass error and this class's attribute errors into one result tagged
        // with this type id.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version){
        // Starts as null. Each AttributeEngine.add call takes the running list and returns the
        // list to carry into the next step.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add( errors, Engine.instance._dayOfTraffic.validate( this._dayOfTraffic, context, version ) );

        errors = AttributeEngine.add( errors, Engine.instance._modStatus.validate( this._modStatus, context, version ) );

        errors = AttributeEngine.add( errors, Engine.instance._baselineId.validate( this._baselineId, context, version ) );

        errors = AttributeEngine.add( errors, Engine.instance._tvsWithTvActivations.validate( this._tvsWithTvActivations, context, version ) );

        return errors;
    }

    public DbrModTvActivation deepCopy(CopyContext context)
	{
		DbrModTvActivation copy = new DbrModTvActivation();
        // Fields are filled by deepCopyAttributes rather than here, so a subclass that creates its
        // own instance can reuse the same copying steps.
        deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(DbrModTvActivation copy, CopyContext context)
	{
		// Inherited attributes are copied first. Each field below is then deep-copied through its
		// engine with the same context.
		super.deepCopyAttributes(copy, context);

        copy._dayOfTraffic = (Date)Engine.instance._dayOfTraffic.deepCopy(this._dayOfTraffic, context);

        copy._modStatus = (ModStatus)Engine.instance._modStatus.deepCopy(this._modStatus, context);

        copy._baselineId = (BaselineId)Engine.instance._baselineId.deepCopy(this._baselineId, context);

        copy._tvsWithTvActivations = (TvWithTvActivations[])Engine.instance._tvsWithTvActivations.deepCopy(this._tvsWithTvActivations, context);

	}

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;

        // The visit key is the pair (this, o), so the same left object compared against a
        // different right object is treated as a separate visit.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A missing right-hand object is reported only as a null delta, with left FALSE and
            // right TRUE, and no attributes are compared.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The type ids are equal here, so o is cast to this type for field-by-field
                // comparison.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DbrModTvActivation)o, context);
                // A null list means no attribute reported a difference, so delta stays null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as the visit details for this pair.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(DbrModTvActivation that, DeltaContext context) {
        // Inherited attributes are compared first, and this class's deltas are appended to that
        // list.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        //If we do not have a policy at this class level
        //process everything as normal
        ClassDeltaPolicy classPolicy = context.getPolicy(DbrModTvActivation.TYPE_ID);
        // With no policy, all four fields are compared using each engine's default algorithm.
        if(classPolicy == null){
            deltas = AttributeEngine.add(deltas, Engine.instance._dayOfTraffic.delta(this._dayOfTraffic, that._dayOfTraffic, context ));
                        deltas = AttributeEngine.add(deltas, Engine.instance._modStatus.delta(this._modStatus, that._modStatus, context ));
                        deltas = AttributeEngine.add(deltas, Engine.instance._baselineId.delta(this._baselineId, that._baselineId, context ));
                        deltas = AttributeEngine.add(deltas, Engine.instance._tvsWithTvActivations.delta(this._tvsWithTvActivations, that._tvsWithTvActivations, context ));
                    } else{
            //Otherwise only process the attributes contained in the policy
                        if(classPolicy.containsAttribute(Attributes.dayOfTraffic)){
                // Under a policy, a field is compared only if the policy lists it, and the
                // policy's algorithm for that field is used. For example, a policy that lists only
                // modStatus yields at most one attribute delta from this level.
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dayOfTraffic);
                deltas = AttributeEngine.add(deltas, Engine.instance._dayOfTraffic.delta(this._dayOfTraffic, that._dayOfTraffic, algorithm, context ));
            }
                    if(classPolicy.containsAttribute(Attributes.modStatus)){
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.modStatus);
                deltas = AttributeEngine.add(deltas, Engine.instance._modStatus.delta(this._modStatus, that._modStatus, algorithm, context ));
            }
                    if(classPolicy.containsAttribute(Attributes.baselineId)){
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.baselineId);
                deltas = AttributeEngine.add(deltas, Engine.instance._baselineId.delta(this._baselineId, that._baselineId, algorithm, context ));
            }
                    if(classPolicy.containsAttribute(Attributes.tvsWithTvActivations)){
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tvsWithTvActivations);
                deltas = AttributeEngine.add(deltas, Engine.instance._tvsWithTvActivations.delta(this._tvsWithTvActivations, that._tvsWithTvActivations, algorithm, context ));
            }
            }

        return deltas;
    }


    public static class Engine
        extends Reply.Engine
    {

        /**
         * The single shared engine. Every instance method above reads its attribute engines
         * through this field.
         */
        public static final Engine instance = new Engine(DbrModTvActivation.class, false, false);

        /**
         * These four fields are null until initialise assigns them, so the copy, equality,
         * validation and delta methods depend on initialise having run.
         */
        public AttributeEngine<Attributes> _dayOfTraffic;

        public AttributeEngine<Attributes> _modStatus;

        public AttributeEngine<Attributes> _baselineId;

        public AttributeEngine<Attributes> _tvsWithTvActivations;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            // The superclass attribute engines are set up before this class's engines.
            super.initialise();

            {
				// One set is shared by all four attribute engines built below.
				HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

                TypeEngine dayOfTrafficEngine = new ClassTypeEngine(Date.Engine.instance);
                // Both contextual maps start empty, so this attribute has no per-context engine or
                // presence overrides.
                Map<ValidationContext, TypeEngine> dayOfTrafficContextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> dayOfTrafficContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _dayOfTraffic = new AttributeEngine<Attributes>(Attributes.dayOfTraffic, false, dayOfTrafficEngine, dayOfTrafficContextualEngines, dayOfTrafficContextualOptionality, affectingContexts);


                // The mod status is handled by an enum engine, while the day of traffic and
                // baseline id use class engines.
                TypeEngine modStatusEngine = new EnumTypeEngine(ModStatus.Engine.instance);
                Map<ValidationContext, TypeEngine> modStatusContextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> modStatusContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _modStatus = new AttributeEngine<Attributes>(Attributes.modStatus, false, modStatusEngine, modStatusContextualEngines, modStatusContextualOptionality, affectingContexts);


                TypeEngine baselineIdEngine = new ClassTypeEngine(BaselineId.Engine.instance);
                Map<ValidationContext, TypeEngine> baselineIdContextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> baselineIdContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _baselineId = new AttributeEngine<Attributes>(Attributes.baselineId, false, baselineIdEngine, baselineIdContextualEngines, baselineIdContextualOptionality, affectingContexts);


                // The array engine wraps a class engine for each TvWithTvActivations element, so
                // elements are copied, compared and validated through that element type's own
                // engine.
                TypeEngine tvsWithTvActivationsEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(TvWithTvActivations.Engine.instance));

                Map<ValidationContext, TypeEngine> tvsWithTvActivationsContextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> tvsWithTvActivationsContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _tvsWithTvActivations = new AttributeEngine<Attributes>(Attributes.tvsWithTvActivations, false, tvsWithTvActivationsEngine, tvsWithTvActivationsContextualEngines, tvsWithTvActivationsContextualOptionality, affectingContexts);

            }
        }

        @Override
        public DbrModTvActivation create() {
            // Returns a blank instance with every field null.
            return new DbrModTvActivation();
        }
    }

    /**
     * Lists timeStamp and error together with this class's four fields. Only the last four are
     * referenced in this class's delta policy checks.
     */
    public enum Attributes implements Versioned {

        timeStamp ,

        error ,

        dayOfTraffic ,

        modStatus ,

        baselineId ,

        tvsWithTvActivations;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            // Every constant is reported as supported by every version.
            return true;
        }

    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        // The class is reported as supported regardless of the version passed in.
        return true;
    }

}
