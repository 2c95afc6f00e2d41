package selveria.cfmu.e_helpdesk.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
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

/**
 * Final request type that adds the infoText and infoLevel attributes to RequestTypeNode. Copy,
 * equality, validation and delta each handle the superclass attributes first and then these two.
 */
public final class RequestType extends RequestTypeNode {

                /**
                 * Attributes of this class, including those declared in its super-classes.
                 */
                public enum Attributes implements Versioned {
/**
 * Lists the inherited attributes as well as this class's own. This enum is the key that delta
 * policies use to select attributes.
 */
id,
	name,
	isHidden,
                                infoText,

                                infoLevel

                ;

                                
                                /**
                                 * Returns true if this object is supported by the specified NM version, false if it is not.
                                 */
                                public boolean isSupportedBy(NMVersion version) {
                                                // Every attribute is reported as supported by every
                                                // NM version, so no version filtering happens at
                                                // this level.
                                                return true;
                                }

                }

                /**
                 * Returns true if this object is supported by the specified NM version, false if it is not.
                 */
                public boolean isSupportedBy(NMVersion version) {
                                return true;
                }

                
                /* DELTA IDENTIFIER */

                /**
                 * Returns the string representation of the type, in this case it returns {@link #TYPE_ID}
                 */
                public String typeId() {
                                return TYPE_ID;
                }

                /**
                 * Returns the delta identifier for this object, in this case it returns this object.
                 */
                public Object deltaId() {
                                // The object itself is its delta identity.
                                return this;
                }

                
                
	/* STATIC FIELDS */

	private static final long serialVersionUID = 1L;

	/** String constant that describes the class type id for this class. */
	public static final String TYPE_ID = "e__helpdesk_RequestType";

	/** Provides access to the selveria.cfmu.common.em meta-data for this class type. */
	public static final class Engine extends RequestTypeNode.Engine {

		/** Singleton instance of a {@link selveria.cfmu.common.em.engine.ClassTypeEngine} representing {@link RequestType}*/
		public static final Engine instance = new Engine(RequestType.class, false, true);

		/**
		 * These stay null until initialise runs. Every validate, copy, equals and delta call below
		 * dereferences them through Engine.instance.
		 */
		public AttributeEngine<Attributes> _infoText;
		public AttributeEngine<Attributes> _infoLevel;

		/** Constructor for an engine. */
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		protected void initialise() {
			// Runs first so that the inherited attribute engines exist before this class adds its
			// own.
			super.initialise();
	
			// This one empty set is passed to both attribute engines below, so both share the same
			// instance.
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

			// TYPE ENGINE
	TypeEngine defaultTypeEngine = new StringTypeEngine(ExchangeModelType.IEM, null, 1000, false, true, null, null);
	// Both maps stay empty, so infoText has no context-specific type or optionality and always
	// uses the default string engine.
	Map<ValidationContext, TypeEngine> contextualTypeEngines = new HashMap<ValidationContext, TypeEngine>();
	Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			// ATTRIBUTE ENGINE
			_infoText = new AttributeEngine<Attributes>(Attributes.infoText, false, defaultTypeEngine, contextualTypeEngines, contextualOptionality, affectingContexts);
			
				
	// infoLevel values are checked and compared through the RequestTypeInfoLevel enum engine.
	TypeEngine defaultTypeEngine1 = new EnumTypeEngine(RequestTypeInfoLevel.Engine.instance);
	Map<ValidationContext, TypeEngine> contextualTypeEngines1 = new HashMap<ValidationContext, TypeEngine>();
	Map<ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<ValidationContext, AttributePresence>();
			// ATTRIBUTE ENGINE
			_infoLevel = new AttributeEngine<Attributes>(Attributes.infoLevel, false, defaultTypeEngine1, contextualTypeEngines1, contextualOptionality1, affectingContexts);
			
			
		}

		/** Create a new instance of {@link RequestType}. */
		public RequestType create() {
			return new RequestType();
		}
	}

	public String typeId(Class<?> invokerClass) {
		// Returns this type's id when asked by this class or by its direct superclass
		// RequestTypeNode. Any higher ancestor gets that ancestor's own id.
		return invokerClass == RequestType.class || invokerClass == RequestType.class.getSuperclass() ? TYPE_ID : super.typeId(invokerClass);
	}	/*****************************************************************************
	 *
	 *                                     ATTRIBUTE: infoText
	 *
	 *****************************************************************************/
	/** Backing field for the infoText attribute. */
	private String _infoText;

	/** Sets the value of the infoText attribute. */
	public void setInfoText(String infoText) {
		_infoText = infoText;
	}

	/** Gets the value of the infoText attribute. */
	public String getInfoText() {
		return _infoText;
	}
	
	/*****************************************************************************
	 *
	 *                                     ATTRIBUTE: infoLevel
	 *
	 *****************************************************************************/
	/** Backing field for the infoLevel attribute. */
	private RequestTypeInfoLevel _infoLevel;

	/** Sets the value of the infoLevel attribute. */
	public void setInfoLevel(RequestTypeInfoLevel infoLevel) {
		_infoLevel = infoLevel;
	}

	/** Gets the value of the infoLevel attribute. */
	public RequestTypeInfoLevel getInfoLevel() {
		return _infoLevel;
	}
	
	

	
	/**
	 * Only the superclass hash is used, so infoText and infoLevel do not affect the hash. Objects
	 * that differ only in these fields share a hash code, and equal objects still hash alike.
	 */
	public int hashCode() {
		int code = super.hashCode();
			
			
			
			
		return code;
	}

	public RequestType copy() {
		// Each call starts a fresh IEM copy context, so no copy state is shared between calls.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// Returns true on the same reference without consulting the superclass. Otherwise the
		// superclass attributes must match and o must be a RequestType.
		boolean equals = this == o;
		if (!equals && super.deepEquals(o, context)) {
			if (o instanceof RequestType) {
				RequestType that = (RequestType)o;
				equals = Engine.instance._infoText.deepEquals(_infoText, that._infoText, context) && Engine.instance._infoLevel.deepEquals(_infoLevel, that._infoLevel, context);
			}
		}
		return equals;
	}

	/*****************************************************************************
	 *
	 *                                     VALIDATE
	 *
	 *****************************************************************************/
	/**
	 * Validate this object's attributes and sub-elements.
	 * 
	 * @return ClassTypeValidationError or null if there are no validation problems. There may be multiple validation errors 
	 *         which will be wrapped by the ClassTypeValidationError.
	 */
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;

		// Each object is validated once per context. A repeat visit returns the stored result,
		// which stops cycles and shared references from being validated twice.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		} else {
			// Marked visited before validating, so a reference back to this object met during
			// validation does not recurse.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}

		return error;
	}

	/**
	 * Perform class level validations for all super-classes and add any ClassTypeValidationErrors 
	 * to a representative ClassTypeValidationError. 
	 * 
	 * @return ClassTypeValidationError or null if there are no validation problems. There may be multiple validation errors 
	 *         which will be wrapped by the ClassTypeValidationError.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		// Superclass errors are gathered first. This class's attribute errors are then merged
		// under this type's id.
		ClassTypeValidationError error = super.validateClass(context, version);
	
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		// This class contributes no element-level or extra keyed errors.
		String emElementErrors[] = null;
		Map<String, List<ValidationError>> validationErrors = null;
		
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrors, validationErrors);
	}

	/**
	 * Validate the attributes for this class. There is no value in performing validation of attributes
	 * declared in an extended type as this will already have been performed during validation of that 
	 * type.
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		// Starts as null. AttributeEngine.add returns the list to carry forward, so always
		// reassign the result.
		List<AttributeValidationError> errors = null;
		
	
		errors = AttributeEngine.add(errors, Engine.instance._infoText.validate(_infoText, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._infoLevel.validate(_infoLevel, context, version));
	
		
		return errors;
	}

	/*****************************************************************************
	 *
	 *                                     COPY
	 *
	 *****************************************************************************/
	/**
	 * Returns a deep copy of this object.
	 */
	public RequestType deepCopy(CopyContext context) {
		RequestType copy = new RequestType();
		// Fills in both the superclass attributes and this class's attributes on the new instance.
		deepCopyAttributes(copy, context);
		return copy;
	}

	/**
	 * Copy the attribute for this class. There is no value in performing copy of attributes
	 * declared in an extended type as this will already have been performed during copy.
	 */
	protected void deepCopyAttributes(RequestType copy, CopyContext context) {
		super.deepCopyAttributes(copy, context);
		
	
		copy._infoText = (String)Engine.instance._infoText.deepCopy(_infoText, context);
		copy._infoLevel = (RequestTypeInfoLevel)Engine.instance._infoLevel.deepCopy(_infoLevel, context);
	
		
		
	}

	/*****************************************************************************
	 *
	 *                                      DELTA
	 *
	 *****************************************************************************/
	/**
	 * Returns the differences between this object and the given one, or null if there are none.
	 */
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
	
		// Each (this, o) pair is compared once per context. A repeat visit returns the stored
		// delta, which stops cycles.
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			// register as visited
			context.setVisited(identityPair);
	
			// A null other side yields only a null delta: left false for this object, right true
			// for the missing one.
			if (o == null) {
				delta = new ClassTypeDelta();
	
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!TYPE_ID.equals(o.typeId())) {
				delta = new ClassTypeDelta();
	
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
	
				// The cast holds because o's type id matched TYPE_ID.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((RequestType)o, context);
	
				// When the attribute comparison finds nothing, delta stays null.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(TYPE_ID);
					AttributeDelta __attributeDeltas[] = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(__attributeDeltas);
					delta.setAttributeDeltas(__attributeDeltas);
				}
			}
	
			// Register this delta
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}
		protected List<AttributeDelta> deltaAttributes(RequestType that, DeltaContext context) {
			// Superclass attribute deltas are always included, whatever this class's policy says.
			List<AttributeDelta> deltas = super.deltaAttributes(that, context);
	
			
			
	
			// Without a class policy, both attributes are compared with their default algorithm.
			// With a policy, only the attributes it names are compared, each with the algorithm
			// the policy gives. Unnamed attributes are skipped.
			ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
	
			if (classPolicy == null) {
				// NO CLASS POLICY SPECIFIED SO USE DEFAULT POLICY FOR ALL ITEMS
				deltas = AttributeEngine.add(deltas,  Engine.instance._infoText.delta(_infoText, that._infoText, context));	
					deltas = AttributeEngine.add(deltas,  Engine.instance._infoLevel.delta(_infoLevel, that._infoLevel, context));	
				} else {
	
					if (classPolicy.containsAttribute(Attributes.infoText)) {
						TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.infoText);
						deltas = AttributeEngine.add(deltas, Engine.instance._infoText.delta(_infoText, that._infoText, algorithm, context));
					}
		
					if (classPolicy.containsAttribute(Attributes.infoLevel)) {
						TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.infoLevel);
						deltas = AttributeEngine.add(deltas, Engine.instance._infoLevel.delta(_infoLevel, that._infoLevel, algorithm, context));
					}
		
				}
	
	
	
				return deltas;
		}
}
