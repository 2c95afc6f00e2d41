package selveria.cfmu.cua.domain.flight.ifps;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Contains the details of a check address reply.
 * The field successful defines whether a check address reply was successful
 * The field message contains a detailed message on the content of the reply
 * The field color defines the content of this reply 
 */
public class CheckAddressReply implements ModelClass { 

	// Constants ---------------------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_flight_ifps_CheckAddressReply";

	//	 Instance variables associated with an attribute ----------------------------------------

	private boolean _successful; 
	/**
	 * A primitive boolean cannot be null, so this flag records "unset". It starts true, and only
	 * setSuccessful clears it. _successful keeps its last value while the flag is set, so it must
	 * never be read on its own.
	 */
	private boolean _successfulNull = true;

	private String _message; 

	private Color _color; 

	// Methods -----------------------------------------------------------------------------
	
	/**
	 * Method returning the unique id of this class
	 * 
	 * @return a typeId of this object
	 */
	public String typeId() { 
		return TYPE_ID;
	}

	/**
	 * Method returning the unique id of this class used as a key in delta computation
	 * 
	 * @return a Object
	 * 
	 */
	public Object deltaId() {
		return this;
	}

	/**
	 * Method returning the unique id of this class; the invoker class is ignored.
	 * 
	 * @return a String
	 * 
	 */
	public String typeId(Class<?> invokerClass) {
		return typeId();
	}

	
			public void setSuccessful(boolean successful) {
				_successful = successful;
				_successfulNull = false;
			} 
		
					
			public boolean getSuccessful() {
				if (_successfulNull) {
					// An unset value throws rather than returning false, so callers check
					// isSuccessfulNull first.
					throw new UndefinedPrimitiveFieldException("successful");
				}
				return _successful;
			} 
		
			public void setSuccessfulNull() {
				// This leaves _successful as it was, and only the flag changes.
				_successfulNull = true;
			}
		
			public boolean isSuccessfulNull() {
				return _successfulNull;
			}
		
	
		
			public void setMessage(String message) {
				_message = message;
			} 
		
					
			public String getMessage() {
				return _message;
			} 
		
	
		
			public void setColor(Color color) {
				_color = color;
			} 
		
					
			public Color getColor() {
				return _color;
			} 
		
	
	
	
	public int hashCode() { 
		int code = 0;
		// A constant hash stays consistent with equals, which compares mutable attribute values.
		// As a result, every instance falls into the same bucket of a hash-based collection.
		return code;	    			
	}	


	public final boolean equals(final Object other) {
		boolean result = false;
		// Anything that is not a ComplexModelObject is unequal, null included. deepEquals further
		// requires a CheckAddressReply.
		if (other instanceof ComplexModelObject) {
			result = this.deepEquals((ComplexModelObject)other, new EqualsContext(ExchangeModelType.IEM));
		}
		return result;
	}

	public enum Attributes implements Versioned {
		successful, 
		message, 
		color; 

		public boolean isSupportedBy(NMVersion version) {
			return true; 
		}

	} // enum Attributes

	// Engine ------------------------------------------------------------------------------

	public static class Engine extends ClassEngine { 

		/**
		 * The instance is built when the class loads. The three attribute engine fields stay null
		 * until initialise runs, and validate, delta, deepCopy and deepEquals all dereference them
		 * through this instance.
		 */
		public final static Engine instance = new Engine(CheckAddressReply.class, false, false);

		public AttributeEngine<Attributes> _successful; 
		public AttributeEngine<Attributes> _message; 
		public AttributeEngine<Attributes> _color; 

		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}

		protected void initialise(){
			super.initialise();
			// One set is shared by all three attribute engines.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			
			TypeEngine defaultEngine = new BooleanTypeEngine();
				// This map is empty, so no context-specific engine or optionality is registered
				// for successful. The maps for message and color are empty as well.
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
				_successful = new AttributeEngine<Attributes>( 
					Attributes.successful, 
					true,
					defaultEngine,
					contextualEngines,
					contextualOptionality,
					affectingContexts
				);
			
			TypeEngine defaultEngine1 = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
				_message = new AttributeEngine<Attributes>( 
					Attributes.message, 
					true,
					defaultEngine1,
					contextualEngines1,
					contextualOptionality1,
					affectingContexts
				);
			
			TypeEngine defaultEngine2 = new EnumTypeEngine(Color.Engine.instance);
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
				_color = new AttributeEngine<Attributes>( 
					Attributes.color, 
					true,
					defaultEngine2,
					contextualEngines2,
					contextualOptionality2,
					affectingContexts
				);
			
		}

		public CheckAddressReply create() {
			return new CheckAddressReply();
		}

	} // class Engine


	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});	

	/**
	 * Validate the top level element and all elements any level below in the hierarchy
	 * The class is verified against the current defined NMVersion 
	 * 
	 * @return <code>ClassTypeValidationError</code> containing the list of errors or <code>null</code>
	 * 
	 */
	public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(final String role) {
		return	validate(role, CURRENT_VERSION);
	}



	/**
	 * Validate the top level element and all elements any level below in the hierarchy
	 * The class is verified against the given NMVersion
	 * 
	 * @return <code>ClassTypeValidationError</code> containing the list of errors or <code>null</code>
	 * 
	 */
	public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(final String role, final NMVersion targetVersion) {
		return validate	(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), targetVersion);
	}



	/**
	 * Validate the top level element and all elements any level below in the hierarchy
	 * The class is verified against the current defined NMVersion 
	 * 
	 * @return <code>ClassTypeValidationError</code> containing the list of errors or <code>null</code>
	 * 
	 */
	public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(final selveria.cfmu.common.em.engine.ValidateContext context) {
		return	validate(context, CURRENT_VERSION);
	}



	/**
	 * Validate the top level element and all elements any level below in the hierarchy
	 * The class is verified against the given NMVersion
	 * 
	 * @return <code>ClassTypeValidationError</code> containing the list of errors or <code>null</code>
	 * 
	 */
	public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(final selveria.cfmu.common.em.engine.ValidateContext context, final NMVersion targetVersion) {
		selveria.cfmu.common.iem.validation.ClassTypeValidationError classTypeValidationError = null;

		// The key is this instance, so a repeat validation in the same context returns the stored
		// result instead of validating again.
		if (context.wasVisited(this)) {
			classTypeValidationError = (selveria.cfmu.common.iem.validation.ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else {
			// The object is marked visited before validateClass, so a re-entrant validation of
			// this object in the same context takes the cached branch.
			context.setVisited(this);
			classTypeValidationError = validateClass(context, targetVersion);
			context.setVisitedDetails(this, classTypeValidationError);
		}
		return classTypeValidationError;
	}


	protected selveria.cfmu.common.iem.validation.ClassTypeValidationError validateClass(final selveria.cfmu.common.em.engine.ValidateContext context, NMVersion targetVersion) {
		selveria.cfmu.common.iem.validation.ClassTypeValidationError classTypeValidationError = null;
		// isSupportedBy always returns true here, so this branch is not taken. A subclass
		// overriding it would get this version error combined with the attribute errors.
		if (isSupportedBy(targetVersion) == false){
			classTypeValidationError = new selveria.cfmu.common.iem.validation.ClassTypeValidationError();
			classTypeValidationError.setUnsupportedVersion(targetVersion.format(3));
		}
		List<selveria.cfmu.common.iem.validation.AttributeValidationError> attributeValidationErrorList = validateAttributes(context, targetVersion);
		String[] emElementErrorsStr = null;

		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), classTypeValidationError, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

	}


	/**
	 * Validate the attributes of this class against the given <code>NMVersion</code>
	 * @return List<<code>AttributeValidationError</code>> containing the list of errors or <code>null</code>
	 * 
	 */
	private List<selveria.cfmu.common.iem.validation.AttributeValidationError> validateAttributes(final selveria.cfmu.common.em.engine.ValidateContext context, NMVersion targetVersion) {
		List<selveria.cfmu.common.iem.validation.AttributeValidationError> attributeValidationErrorList = null;
		
			// Both value and flag are passed, since _successful alone cannot show that the value
			// is unset.
			attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList, Engine.instance._successful.validate(_successful, _successfulNull, context, targetVersion)); 
		
			attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList, Engine.instance._message.validate(_message, context, targetVersion)); 
		
			attributeValidationErrorList = AttributeEngine.add(attributeValidationErrorList, Engine.instance._color.validate(_color, context, targetVersion)); 
		
		return attributeValidationErrorList;
	}


	/**
	 * Compute a <code>ClassTypeDelta</code> between this class and the given object
	 * 
	 * @return <code>ClassTypeDelta</code> containing details of the delta of <code>null</code> if there are no deltas
	 * 
	 */
	public final selveria.cfmu.common.iem.delta.ClassTypeDelta delta(final ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}


	/**
	 * Compute a <code>ClassTypeDelta</code> between this class and the given object in the specified context
	 * 
	 * @return <code>ClassTypeDelta</code> containing details of the delta of <code>null</code> if there are no deltas
	 * 
	 */
	public selveria.cfmu.common.iem.delta.ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
		selveria.cfmu.common.iem.delta.ClassTypeDelta classTypeDelta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>((ModelObject)deltaId(), o);
		if (context.wasVisited(identityPair)) {
			classTypeDelta = (selveria.cfmu.common.iem.delta.ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else {
			// The pair is marked visited before deltaAttributes, so a re-entrant delta of the same
			// pair in this context takes the cached branch.
			context.setVisited(identityPair);
			if (o == null) {
				classTypeDelta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
				selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
			    // Left describes this side, which is never null. Right describes o, which is null.
			    nullDelta.setLeft(Boolean.FALSE);
			    nullDelta.setRight(Boolean.TRUE);
			    classTypeDelta.setNullDelta(nullDelta);			    
			}
			else if (!typeId().equals(o.typeId())) {
				classTypeDelta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
				selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
			    typeIdDelta.setLeft(typeId());
			    typeIdDelta.setRight(o.typeId());
				classTypeDelta.setTypeIdDelta(typeIdDelta);
			}
			else {
				// This branch is reached only when the type ids match. Any other ModelObject
				// reporting this TYPE_ID would make this cast throw ClassCastException.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((CheckAddressReply)o, context);
				if(attributeDeltaList != null){
					classTypeDelta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
					classTypeDelta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					classTypeDelta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only a non-null delta is stored, so a pair with no differences leaves no details in
			// the context.
			if (classTypeDelta != null){
				context.setVisitedDetails(identityPair, classTypeDelta);
			}
		}
		return classTypeDelta;
	}


	/**
	 * Compute the list of delta of <code>AttributeDelta</code> type to one of the sub-elements of this class
	 * 
	 * @param that represents the class (<code>must not</code> be null) of the same runtime class as this
	 * @param context of the delta
	 * 
	 * @return <code>List</code> of <code>AttributeDelta</code>
	 * 
	 */
	protected List<AttributeDelta> deltaAttributes(final CheckAddressReply that, final DeltaContext context) {
		List<AttributeDelta> attributeDeltaList = null;

		// Without a policy, all three attributes are compared with their default algorithm. With a
		// policy, only the attributes it lists are compared, each with the algorithm it names.
		ClassDeltaPolicy classDeltaPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
		if(classDeltaPolicy == null){
			
			// An unset side is compared as null, not as false. For example, unset against true
			// compares null with TRUE.
			attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._successful.delta(_successfulNull ? null : Boolean.valueOf(_successful), that._successfulNull ? null : Boolean.valueOf(that._successful), context));	  			
		
			attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._message.delta(_message, that._message, context));	  			
		
			attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._color.delta(_color, that._color, context));	  			
		
		}	else {
			
				if (classDeltaPolicy.containsAttribute(Attributes.successful)) {
					TypeDeltaAlgorithm algorithm = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.successful);
					attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._successful.delta(_successfulNull ? null : Boolean.valueOf(_successful), that._successfulNull ? null : Boolean.valueOf(that._successful), algorithm, context));
				}
			
				if (classDeltaPolicy.containsAttribute(Attributes.message)) {
					TypeDeltaAlgorithm algorithm = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.message);
					attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._message.delta(_message, that._message, algorithm, context));
				}
			
				if (classDeltaPolicy.containsAttribute(Attributes.color)) {
					TypeDeltaAlgorithm algorithm = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.color);
					attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._color.delta(_color, that._color, algorithm, context));
				}
			
		}
		return attributeDeltaList;
	}


	/**
	 * Returns a deep copy of this object.
	 * 
	 * @return a deep copy of this object
	 * 
	 */
	public CheckAddressReply copy() {
		// Each call gets a fresh IEM copy context.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}



	/**
	 * Returns a deep copy of this object using the given copy context.
	 * 
	 * @return a deep copy of this object
	 * 
	 */
	public CheckAddressReply deepCopy(final CopyContext context) {
		CheckAddressReply copy = new CheckAddressReply();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(final CheckAddressReply copy, final CopyContext context) {
		// Value and flag are copied together, so an unset field stays unset in the copy.
		copy._successful = _successful;
		copy._successfulNull = _successfulNull;
		// message and color are copied through their attribute engines, using the caller's
		// context.
		copy._message = (String) Engine.instance._message.deepCopy(_message, context); 
		copy._color = (Color) Engine.instance._color.deepCopy(_color, context); 
	}


	public boolean deepEquals(final ComplexModelObject other, final EqualsContext context) {
		// The same reference is equal without comparing attributes.
		boolean result = this == other;
		if (!result && other instanceof CheckAddressReply) {
			CheckAddressReply otherObject = (CheckAddressReply)other;
			result =  
				Engine.instance._successful.deepEquals(_successful, _successfulNull, otherObject._successful, otherObject._successfulNull, context) 
				&&
				Engine.instance._message.deepEquals(_message, otherObject._message, context) // can be null 
				&&
				Engine.instance._color.deepEquals(_color, otherObject._color, context)
			;
		}
		return result;
	}


	public boolean isSupportedBy(NMVersion version) {
		return true;
	}
	

} // class CheckAddressReply
