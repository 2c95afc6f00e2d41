/*
 * Wraps an array of OtsRouteInfo as one model attribute, "value", so that the array can be
 * compared, copied, validated and diffed like any other model object. Every operation hands the
 * array to the shared Engine.instance._value attribute engine, which initialise() builds from an
 * array engine over OtsRouteInfo's own class engine. Validation and delta record each object, or
 * each compared pair, in the context before working on it and then reuse the stored result. The
 * overloads without a context create one for the IEM exchange model, and the overloads without a
 * version use CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.env.update.rt;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.env.rt.OtsRouteInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class OtsRouteInfoArrayUpdate implements ModelClass{

	private static final long serialVersionUID = 1L;

	@Override
	public String typeId() {
		return TYPE_ID;
	}
	
	@Override
	public Object deltaId() {
		// The delta identity is the object itself, so two distinct but equal instances count as
		// different delta identities.
		return this;
	}

	/**
	 * The invoker class is ignored, so every caller gets TYPE_ID.
	 */
	public String typeId(Class<?> invokerClass) {
		return typeId();
	}

	/**
	 * There is one constant per attribute, and deltaAttributes uses these constants as keys into a
	 * ClassDeltaPolicy; every constant is supported by every version.
	 */
	public static enum Attributes implements Versioned{


		value;

		public boolean isSupportedBy(NMVersion version) {
			return true;
		}

	}

	public static final String TYPE_ID= "_env_update_rt_OtsRouteInfoArrayUpdate";

	/**
	 * Null is a legal field value here, and whether it is acceptable is left to the attribute
	 * engine's validation.
	 */
	private OtsRouteInfo[] _value;
	
	public void setValue(OtsRouteInfo[] _value) {
		this._value = _value;
	}
	public OtsRouteInfo[] getValue() {
		return _value;
	}

	@Override
	public int hashCode() {

		// Every instance hashes to 0, which keeps hashCode consistent with the deep equality below
		// whatever the array holds.
		int code = 0;
		return code;
	}

	@Override
	public final boolean equals(Object o) {
		// Any other ComplexModelObject goes to deepEquals, which returns false unless it is also
		// an OtsRouteInfoArrayUpdate; a null argument fails instanceof and gives false.
		if(o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
		}
		else {
			return false;
		}
	}

	/**
	 * This is the version assumed by validate(String) and validate(ValidateContext).
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});
	
	@Override
	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}


	@Override
	public final ClassTypeValidationError validate(String role, NMVersion version){
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT , role), version);
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}
	@Override
	public final ClassTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public OtsRouteInfoArrayUpdate copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean isSupportedBy(NMVersion version) {
		return true;
	}



	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// The identity check lets a self-comparison skip the engine; otherwise only another
		// OtsRouteInfoArrayUpdate is compared element-wise through the value engine.
		boolean equals = this == o;

		if(!equals && o instanceof OtsRouteInfoArrayUpdate) {


			OtsRouteInfoArrayUpdate that = (OtsRouteInfoArrayUpdate) o;			
			equals = 
					Engine.instance._value.deepEquals(_value, that._value, context)
			;
		}

		return equals;
	}


	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// The object is marked visited before validateClass runs, so an object reached again
		// during attribute validation returns the stored details instead of recursing.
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

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// With isSupportedBy as written this branch is skipped and error stays null, unless a
		// subclass overrides the check.
		if(!this.isSupportedBy(version)){
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}

		List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version);

		// This type has no element-level or grouped errors, so null is passed for both.
		String[] emElementErrorsStr = null;
		Map<String,List<ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

	}


	private List<AttributeValidationError> validateAttributes(
			ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;

		// errors starts as null, and AttributeEngine.add folds in whatever the value engine
		// reports for the array.
		errors = AttributeEngine.add(errors,Engine.instance._value.validate(_value, context, version));

		return errors;
	}


	@Override
	public OtsRouteInfoArrayUpdate deepCopy(CopyContext context) {
		// A fresh instance is filled by deepCopyAttributes, the protected step a subclass would
		// extend to copy its own fields.
		OtsRouteInfoArrayUpdate copy = new OtsRouteInfoArrayUpdate();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(OtsRouteInfoArrayUpdate copy,CopyContext context) {

		// The engine copies the array through OtsRouteInfo's class engine, and the cast narrows
		// its result back to the array type.
		copy._value = (OtsRouteInfo[])
				Engine.instance._value.deepCopy(_value, context);

	}





	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;

		// The visit key is the (this, o) pair, so comparing A with B is tracked apart from
		// comparing A with C.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else {

			// The pair is marked before attributes are diffed, so a cycle back to the same pair
			// does not recurse.
			context.setVisited(identityPair);

			// A null right-hand side gives a delta whose null flag reads left=false and
			// right=true, meaning this side exists and the other does not.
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
							deltaAttributes((OtsRouteInfoArrayUpdate)o, context);
					// A null list means no attribute difference was collected, so delta stays
					// null, and null is the method's result for matching objects.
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

	protected List<AttributeDelta> deltaAttributes(OtsRouteInfoArrayUpdate that,
			DeltaContext context) {

		List<AttributeDelta> deltas = null;

		// Without a policy for TYPE_ID the value attribute is always diffed with the engine's
		// default; with a policy it is diffed only if the policy lists it, using the algorithm the
		// policy gives.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

		if(classPolicy==null){

			deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(_value, that._value,  context));

		}
		else{

			if(classPolicy.containsAttribute(Attributes.value)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
				deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(_value, that._value, algorithm, context));
			}

		}
		return deltas;
	}


	public static class Engine extends ClassEngine{

		/**
		 * This single shared instance supplies the attribute engines used by every instance method
		 * above.
		 */
		public static final Engine instance = new Engine(OtsRouteInfoArrayUpdate.class,false, false);

		public AttributeEngine<OtsRouteInfoArrayUpdate.Attributes> _value ;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}

		protected void initialise() {
			super.initialise();
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			// The array engine delegates each element to OtsRouteInfo's class engine.
			TypeEngine defaultEngine = new ArrayTypeEngine(null,null,false,false,false,false,new ClassTypeEngine(OtsRouteInfo.Engine.instance));
			// These maps and affectingContexts stay empty, so the same default engine and presence
			// rules apply in every validation context.
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines= new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality= new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_value = new AttributeEngine<Attributes>(Attributes.value, true,defaultEngine, contextualEngines, contextualOptionality, affectingContexts);		
		}

		/**
		 * This is the factory for blank instances of this type.
		 */
		public OtsRouteInfoArrayUpdate create() {
			return new OtsRouteInfoArrayUpdate();
		}
	}


}
