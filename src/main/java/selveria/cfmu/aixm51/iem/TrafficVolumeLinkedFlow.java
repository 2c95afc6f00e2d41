/*
 * Holds a flow role, which is a CodeFlowCombinationRoleType value, and a flow given as a String.
 * It gives the pair equality, validation, deep copy and delta computation. Each operation visits
 * the two attributes in a fixed order, role then flow, through the matching attribute engines on
 * the nested Engine singleton. Convenience overloads build a fresh IEM context, or use
 * CURRENT_VERSION, before delegating. Validation and delta record visited objects or object pairs
 * in the context, so a repeated reference reuses the earlier result. Engine.initialise assigns
 * both attribute engines, and every operation reads them through Engine.instance.
 */
package selveria.cfmu.aixm51.iem;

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
import selveria.cfmu.common.iem.UuidEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class TrafficVolumeLinkedFlow implements ModelClass {

			private static final long serialVersionUID = 1L;


   /**
    * {@inheritDoc}
    */
 	public String typeId(){
 	
 		return TrafficVolumeLinkedFlow.TYPE_ID;
 	} 

 	public Object deltaId(){
 	
 		// The delta identity is the instance itself rather than its field values.
 		return this;
 	} 

 	/**
    * {@inheritDoc}
    */
   
   public String typeId(Class<?> invokerClass){
 		// The invoker class plays no part; the result is always TYPE_ID.
 		return typeId();	
 	} 	

/**
 * Compared against the other object's type id in delta, and used as the key for this class's delta
 * policy.
 */
public static final String TYPE_ID =  "aixm51_TrafficVolumeLinkedFlow";



  public void setRole(CodeFlowCombinationRoleType role)
 {
	 _role = role;
 }

 public CodeFlowCombinationRoleType getRole()
 {
	 return _role;
 }

	
		/**
		 * An enum value whose validation, copy and comparison go through an EnumTypeEngine built
		 * on the CodeFlowCombinationRoleType engine.
		 */
		private CodeFlowCombinationRoleType _role;
	


  public void setFlow(String flow)
 {
	 _flow = flow;
 }

 public String getFlow()
 {
	 return _flow;
 }

	
		/**
		 * A plain String, but validated, copied and compared through a typedef engine wrapping
		 * UuidEngine rather than as free text.
		 */
		private String _flow;
	


	public TrafficVolumeLinkedFlow(){	
        }


  
  /**
   * {@inheritDoc}
   */
 @Override
   public int hashCode() {
	// A constant hash of 0 for every instance keeps hashCode consistent with the field-based
	// equals.
	int code = 0;
		return code;
  }

  /**
   * {@inheritDoc}
   */
 @Override
	public final boolean equals(Object obj) {
		// Non-ComplexModelObject arguments, including null, give false; the rest are compared by
		// deepEquals with a new IEM EqualsContext.
		if (obj instanceof ComplexModelObject)
			return deepEquals((ComplexModelObject) obj, new EqualsContext(ExchangeModelType.IEM));

		return false;
	}

 


  /**
   * The version the overloads without a version argument validate against.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

  /**
   * {@inheritDoc}
   */
	public final ClassTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}

	public final ClassTypeValidationError validate(String role, NMVersion version) {
		return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
	}

	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	/**
	 * {@inheritDoc}
	 */
	public final ClassTypeDelta delta(ModelObject oldObject) {
		return delta(oldObject, new DeltaContext(ExchangeModelType.IEM));
	}

	/**
	 * {@inheritDoc}
	 */
	public TrafficVolumeLinkedFlow copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	   
  /**
   * {@inheritDoc}
   */
  public boolean deepEquals(ComplexModelObject otherObject, EqualsContext context) {
		boolean result = (this == otherObject);
		
		if (!result && otherObject instanceof TrafficVolumeLinkedFlow) {
			TrafficVolumeLinkedFlow otherT = (TrafficVolumeLinkedFlow) otherObject;						
			// The && short-circuits, so when the roles differ the flows are never compared.
			result = Engine.instance._role.deepEquals(_role, otherT._role,  context) && Engine.instance._flow.deepEquals(_flow, otherT._flow,  context);
		}
		return result;	
	}
	
	
  /**
   * {@inheritDoc}
   */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion iemVersion) {

		ClassTypeValidationError result = null;
	
		// an object already visited in this context reuses its stored result
		
		if (context.wasVisited(this)) {
			result = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			// Recording the visit before validateClass means a path that leads back to this object
			// during validation takes the visited branch instead of validating it again.
			context.setVisited(this);			
			
			result = validateClass(context, iemVersion);
			
			context.setVisitedDetails(this, result);
		}

		return result;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion iemVersion) {

		ClassTypeValidationError result = null;

		// The isSupportedBy defined here returns true for every version, so this error appears
		// only if a subclass narrows support.
		if (!isSupportedBy(iemVersion)) {
			result = new ClassTypeValidationError();
			result.setUnsupportedVersion(iemVersion.format(3));
		}

		List<AttributeValidationError> attrErrors = validateAttributes(context, iemVersion);
		
		String[] emElementErrorsStr = null;
		
		Map<String, List<ValidationError>> validationErrorsStr = null;

		// ClassTypeEngine.add merges the possible version error with the attribute errors under
		// this type id. The two extra-error arguments are passed as null.
		result = ClassTypeEngine.add(typeId(), result, attrErrors, emElementErrorsStr, validationErrorsStr);

		return result;
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion iemVersion) {
		List<AttributeValidationError> result = null;
		
	
		// Errors accumulate from a null list, role first and then flow, so the flow outcome is
		// added after the role outcome.
		result = AttributeEngine.add(result,Engine.instance._role.validate(_role, context, iemVersion));
		
		result = AttributeEngine.add(result,Engine.instance._flow.validate(_flow, context, iemVersion));
		
		return result;
	}
	
	
  /**
   * {@inheritDoc}
   */
  public TrafficVolumeLinkedFlow deepCopy(CopyContext context) {

		TrafficVolumeLinkedFlow copy = new TrafficVolumeLinkedFlow();

		deepCopyAttributes(copy, context);

		return copy;
	}

	protected void deepCopyAttributes(TrafficVolumeLinkedFlow copy, CopyContext context) {
		// Each field is copied by its own attribute engine with the shared CopyContext, and the
		// Object result is cast back to the field type.
		copy._role = (CodeFlowCombinationRoleType) Engine.instance._role.deepCopy(_role, context);
		copy._flow = (String) Engine.instance._flow.deepCopy(_flow, context);
	}
	
	
  /**
   * {@inheritDoc}
   */
  public ClassTypeDelta delta(ModelObject newObject, DeltaContext context) {
		
		ClassTypeDelta delta = null;
		
		// Keying visits by the (this, newObject) pair lets a repeated comparison of the same two
		// objects within one context return the stored delta.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, newObject);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// Comparing against null gives a delta whose null flag is false on the left and true
			// on the right, without looking at role or flow.
			if (newObject == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(false);
				nullDelta.setRight(true);
				delta.setNullDelta(nullDelta);
			} else {
				// If the type ids differ, for example aixm51_TrafficVolumeLinkedFlow against
				// another model class, only a type-id delta is built. The cast in the else branch
				// runs only when the ids match.
				if (!typeId().equals(newObject.typeId())) {
					delta = new ClassTypeDelta();

					StringTypeDelta typeIdDelta = new StringTypeDelta();
					typeIdDelta.setLeft(typeId());
					typeIdDelta.setRight(newObject.typeId());

					delta.setTypeIdDelta(typeIdDelta);
				} else {
					List<AttributeDelta> attributeDeltaList = deltaAttributes((TrafficVolumeLinkedFlow) newObject, context);

					// deltaAttributes returns null when neither attribute differs, leaving delta
					// null as the result.
					if (attributeDeltaList != null) {
						delta = new ClassTypeDelta();
						delta.setTypeId(typeId());
						AttributeDelta[] deltas = new AttributeDelta[attributeDeltaList.size()];
						attributeDeltaList.toArray(deltas);
						delta.setAttributeDeltas(deltas);
					}
				}
			}
			// Only a found difference is stored against the pair; an unchanged pair stays visited
			// with no details.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(TrafficVolumeLinkedFlow newObject, DeltaContext context) {
		List<AttributeDelta> result = null;
		
		// A missing policy compares both attributes with their default algorithms. A present
		// policy compares only the attributes it lists, each with its own algorithm. For example,
		// a policy naming only flow leaves role unchecked.
		ClassDeltaPolicy policy = (ClassDeltaPolicy) context.getPolicy(TrafficVolumeLinkedFlow.TYPE_ID);
		if (policy == null) {
			
			result = AttributeEngine.add(result,Engine.instance._role.delta(_role, newObject._role, context));
			
			result = AttributeEngine.add(result,Engine.instance._flow.delta(_flow, newObject._flow, context));
			
		} else {
			
			if (policy.containsAttribute(Attributes.role)) {
				TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.role);
				result = AttributeEngine.add(result,Engine.instance._role.delta(_role, newObject._role,  algorithm, context));
			}
				
			if (policy.containsAttribute(Attributes.flow)) {
				TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.flow);
				result = AttributeEngine.add(result,Engine.instance._flow.delta(_flow, newObject._flow,  algorithm, context));
			}
				
		}
		
		return result;
	}
	
	public enum Attributes implements Versioned {
		
		role
		,
		flow
		;
		
		
		/**
		 * Both constants report support for every version.
		 */
		public boolean isSupportedBy(NMVersion version) {
			boolean result = true;
			
			return result;
		}
	}
	
	public boolean isSupportedBy(NMVersion version) {
		boolean result = true;
				
		return result;
	}
	
	
	public static class Engine extends ClassEngine {

		/**
		 * The single engine instance holding the role and flow attribute engines that every
		 * TrafficVolumeLinkedFlow uses.
		 */
		public static final TrafficVolumeLinkedFlow.Engine instance = new TrafficVolumeLinkedFlow.Engine(TrafficVolumeLinkedFlow.class, false, false);
		
		public AttributeEngine<Attributes> _role;
		
		public AttributeEngine<Attributes> _flow;
		
		protected Engine(Class<?> javaType, boolean isAbstract, boolean isFinal) {
			super((Class) javaType, isAbstract, isFinal);
		}

		@Override
		protected void initialise() {
			// Superclass initialisation runs first; the two attribute engines are assigned
			// afterwards.
			super.initialise();

			// This one empty set is passed to both attribute engines, while each attribute gets
			// its own new engine and presence maps.
			HashSet< selveria.cfmu.common.em.engine.ValidationContext>  validationContexts = new HashSet< selveria.cfmu.common.em.engine.ValidationContext>();
			TypeEngine defaultEngine = null;
		 Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextEngineMap = null;
		 Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextPresenceMap = null;
			 
				// Role values are handled by an enum engine over the CodeFlowCombinationRoleType
				// engine.
				defaultEngine = new EnumTypeEngine(CodeFlowCombinationRoleType.Engine.instance);
				 contextEngineMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
				 contextPresenceMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
				 
				_role = new AttributeEngine<Attributes>(Attributes.role, false,  defaultEngine, contextEngineMap, contextPresenceMap, validationContexts);
				
		 	// Flow strings are handled by a typedef engine over UuidEngine; the maps are rebuilt
		 	// so role and flow do not share them.
		 	defaultEngine = new TypedefTypeEngine(UuidEngine.instance);
				 contextEngineMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
				 contextPresenceMap = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
				 
				_flow = new AttributeEngine<Attributes>(Attributes.flow, false,  defaultEngine, contextEngineMap, contextPresenceMap, validationContexts);
				
		
			
		}
		
		@Override
		public TrafficVolumeLinkedFlow create() {
			// Returns a fresh instance with role and flow unset.
			TrafficVolumeLinkedFlow result = new TrafficVolumeLinkedFlow();
			
			return result;
		}
	}
}
