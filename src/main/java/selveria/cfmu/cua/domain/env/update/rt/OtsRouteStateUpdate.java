/*
 * Holds a state update for an OTS route: an EnvObjectStateUpdate extended with an
 * OtsDirectionUpdate and an OtsRouteInfoArrayUpdate. Equality, validation, copying and delta each
 * run the superclass's step first and then handle the two own fields. They do so through the
 * attribute engines of Engine.instance, which extends the superclass engine and builds those
 * engines in initialise(). Comparing or copying otsRouteInfo goes down into
 * OtsRouteInfoArrayUpdate's engine and from there into each OtsRouteInfo element. Validation and
 * delta keep the same visited-object bookkeeping in their contexts.
 */
package selveria.cfmu.cua.domain.env.update.rt;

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
import selveria.cfmu.cua.domain.env.update.EnvObjectStateUpdate;
import selveria.cfmu.cua.domain.env.update.OtsDirectionUpdate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class OtsRouteStateUpdate extends EnvObjectStateUpdate{

	private static final long serialVersionUID = 1L;

	@Override
	public String typeId() {
		return TYPE_ID;
	}
	
	@Override
	public Object deltaId() {
		// The delta identity is the object itself, not a key built from its fields.
		return this;
	}

	/**
	 * TYPE_ID is returned when the invoker is this class or its direct superclass; for example,
	 * typeId(EnvObjectStateUpdate.class) gives TYPE_ID, while any other class is passed on to the
	 * superclass's typeId(Class).
	 */
	public String typeId(Class<?> invokerClass) {
		return invokerClass==OtsRouteStateUpdate.class || invokerClass == OtsRouteStateUpdate.class.getSuperclass() 
				?TYPE_ID:super.typeId(invokerClass);
	}

	public static enum Attributes implements Versioned{

		period,
		otsDirection,
		otsRouteInfo;

		public boolean isSupportedBy(NMVersion version) {
			return true;
		}

	}

	public static final String TYPE_ID= "_env_update_rt_OtsRouteStateUpdate";

	/**
	 * This field may be null, and validation through its attribute engine decides whether null is
	 * allowed.
	 */
	private OtsDirectionUpdate _otsDirection ;
	public void setOtsDirection(OtsDirectionUpdate _otsDirection) {
		this._otsDirection = _otsDirection;
	}
	public OtsDirectionUpdate getOtsDirection() {
		return  _otsDirection;
	}

	/**
	 * This field holds the array wrapper rather than a bare array, so it is diffed and validated
	 * as a nested class object.
	 */
	private OtsRouteInfoArrayUpdate _otsRouteInfo ;
	public void setOtsRouteInfo(OtsRouteInfoArrayUpdate _otsRouteInfo) {
		this._otsRouteInfo = _otsRouteInfo;
	}
	public OtsRouteInfoArrayUpdate getOtsRouteInfo() {
		return  _otsRouteInfo;
	}

	@Override
	public int hashCode() {

		// Only the superclass hash is used, and neither own field adds to it.
		int code = super.hashCode() ; 
		return code;
	}

	@Override
	public OtsRouteStateUpdate copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = this == o;

		// The superclass fields must match before the two own fields are compared, and the &&
		// stops at the first mismatch.
		if(!equals && super.deepEquals(o, context)&& o instanceof OtsRouteStateUpdate) {


			OtsRouteStateUpdate that = (OtsRouteStateUpdate) o;			
			equals = 
					Engine.instance._otsDirection.deepEquals(_otsDirection, that._otsDirection, context)
					&& Engine.instance._otsRouteInfo.deepEquals(_otsRouteInfo, that._otsRouteInfo, context)
			;
		}

		return equals;
	}


	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// The object is marked visited before validateClass, so a cycle through otsDirection or
		// otsRouteInfo returns stored details instead of recursing.
		if(context.wasVisited(this)) {
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else {    			
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}    

	@Override
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		// The result starts from whatever error the superclass reports for its own check and
		// attributes.
		ClassTypeValidationError error = super.validateClass(context, version);

		List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version);

		String[] emElementErrorsStr = null;
		Map<String,List<ValidationError>> validationErrorsStr = null;

		// Errors for the own attributes are merged under this type's id with the inherited error.
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

	}


	@Override
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	private List<AttributeValidationError> validateAttributes(
			ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;

		// Errors are gathered in a fixed order, otsDirection first and then otsRouteInfo.
		errors = AttributeEngine.add(errors,Engine.instance._otsDirection.validate(_otsDirection, context, version));
		errors = AttributeEngine.add(errors,Engine.instance._otsRouteInfo.validate(_otsRouteInfo, context, version));

		return errors;
	}


	@Override
	public OtsRouteStateUpdate deepCopy(CopyContext context) {
		OtsRouteStateUpdate copy = new OtsRouteStateUpdate();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(OtsRouteStateUpdate copy, CopyContext context) {

		// Inherited attributes are copied first, and the two own fields are then copied into the
		// same instance.
		super.deepCopyAttributes(copy, context);

		copy._otsDirection = (OtsDirectionUpdate)
				Engine.instance._otsDirection.deepCopy(_otsDirection, context);

		// The route-info copy goes through OtsRouteInfoArrayUpdate's engine, so the nested array
		// is copied too and is not shared.
		copy._otsRouteInfo = (OtsRouteInfoArrayUpdate)
				Engine.instance._otsRouteInfo.deepCopy(_otsRouteInfo, context);

	}



	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;

		// The visit key is the (this, o) pair.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else {

			context.setVisited(identityPair);

			// A null other side gives a null flag of left=false and right=true.
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(false);
				nullDelta.setRight(true);
				delta.setNullDelta(nullDelta);
			}
			else{
				// When the type ids differ, only the two ids are recorded and no attribute is
				// compared.
				if(!typeId().equals(o.typeId())) {
					delta = new ClassTypeDelta();
					StringTypeDelta typeIdDelta = new StringTypeDelta();
					typeIdDelta.setLeft(typeId());
					typeIdDelta.setRight(o.typeId());
					delta.setTypeIdDelta(typeIdDelta);
				}

				else {
					List<AttributeDelta> attributeDeltaList= 
							deltaAttributes((OtsRouteStateUpdate)o, context);
					// A null list leaves delta null, and null is the result when no difference was
					// collected.
					if (attributeDeltaList!=null) {
						delta = new ClassTypeDelta();
						delta.setTypeId(typeId());
						AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
						attributeDeltaList.toArray(attributeDeltas);
						delta.setAttributeDeltas(attributeDeltas);
					}

				}
			}
			// Only non-null deltas are stored as visit details.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(OtsRouteStateUpdate that,
			DeltaContext context) {

		// The list starts from the superclass's attribute deltas, and the deltas for this class's
		// fields are added after them.
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);

		// The policy is looked up by this class's TYPE_ID; without one, both own attributes are
		// diffed with their default algorithm.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

		if(classPolicy==null){

			deltas = AttributeEngine.add(deltas, Engine.instance._otsDirection.delta(_otsDirection, that._otsDirection,  context));
			deltas = AttributeEngine.add(deltas, Engine.instance._otsRouteInfo.delta(_otsRouteInfo, that._otsRouteInfo,  context));

		}
		else{

			// Under a policy, each attribute is diffed only if the policy lists it, using the
			// algorithm the policy names for it.
			if(classPolicy.containsAttribute(Attributes.otsDirection)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.otsDirection);
				deltas = AttributeEngine.add(deltas, Engine.instance._otsDirection.delta(_otsDirection, that._otsDirection, algorithm, context));
			}

			if(classPolicy.containsAttribute(Attributes.otsRouteInfo)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.otsRouteInfo);
				deltas = AttributeEngine.add(deltas, Engine.instance._otsRouteInfo.delta(_otsRouteInfo, that._otsRouteInfo, algorithm, context));
			}

		}
		return deltas;
	}

	public static class Engine extends EnvObjectStateUpdate.Engine{

		/**
		 * This single shared instance supplies the attribute engines for both own fields.
		 */
		public static final Engine instance = new Engine(OtsRouteStateUpdate.class,false, false);

		public AttributeEngine<OtsRouteStateUpdate.Attributes> _otsDirection ;
		public AttributeEngine<OtsRouteStateUpdate.Attributes> _otsRouteInfo ;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		protected void initialise() {
			super.initialise();
			// Both attribute engines share this one empty affectingContexts set.
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			TypeEngine defaultEngine = new ClassTypeEngine(OtsDirectionUpdate.Engine.instance);
			Map<ValidationContext, TypeEngine> contextualEngines= new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality= new HashMap<ValidationContext, AttributePresence>();
			_otsDirection = new AttributeEngine<Attributes>(Attributes.otsDirection, true,defaultEngine, contextualEngines, contextualOptionality, affectingContexts);		

			// The maps are created afresh for this attribute, so the two attribute engines do not
			// share them.
			defaultEngine = new ClassTypeEngine(OtsRouteInfoArrayUpdate.Engine.instance);
			contextualEngines= new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality= new HashMap<ValidationContext, AttributePresence>();
			_otsRouteInfo = new AttributeEngine<Attributes>(Attributes.otsRouteInfo, true,defaultEngine, contextualEngines, contextualOptionality, affectingContexts);		
		}

		public OtsRouteStateUpdate create() {
			return new OtsRouteStateUpdate();
		}
	}


}
