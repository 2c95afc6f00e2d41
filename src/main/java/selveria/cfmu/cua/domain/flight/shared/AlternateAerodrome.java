package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.AerodromeICAOId_DataTypeEngine;
import selveria.cfmu.cua.domain.AlternateAerodromeNonICAOId_DataTypeEngine;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Model class with two string attributes, icaoId and nonIcaoId. Validation, copy, equality and
 * delta all go through the per-attribute engines held by Engine.instance.
 */
public class AlternateAerodrome implements ModelClass {

	private static final long serialVersionUID = 1L;

	/*
	 * Type id constant.
	 */
   public static final String TYPE_ID = "_flight_shared_AlternateAerodrome";

	/**
	 * Accessor for the type id constant.
	 * 
	 * @return the type id of this class.
	 */
	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * Provides the identity object used to make the delta identity, which
	 * here is the object itself.
	 * 
	 * @return the object to use as the delta identity.
	 */
	public Object deltaId() {
		return this;
	}

    /**
     * Obtains a type id for this instance given the invoking class.
     * 
     * @param invokerClass a lower bound of the calling class of this method.
     * @return the type id of this class.
     */
	public String typeId(Class<?> invokerClass) {
		return typeId();
	}

	private String _icaoId;

	public void setIcaoId(final String icaoId) {
		_icaoId = icaoId;
	}

	public String getIcaoId() {
		return _icaoId;
	}

	private String _nonIcaoId;

	public void setNonIcaoId(final String nonIcaoId) {
		_nonIcaoId = nonIcaoId;
	}

	public String getNonIcaoId() {
		return _nonIcaoId;
	}

	@Override
	public int hashCode() {
		// Always 0, so objects that deepEquals treats as equal always share a hash code. Any
		// attribute mixed in here must also be one that deepEquals compares.
		int code = 0;

		return code;
	}

	/**
	 * Delegates to deepEquals using a fresh IEM equals context.
	 * @param o the model object with which to compare.
	 * @return indication as to whether the specified object is deeply equal to this.
	 */
	@Override
	public final boolean equals(final Object o) {
		// Anything that is not a ComplexModelObject, including null, is unequal. Each call starts
		// a fresh IEM context, so no visited state carries over between calls.
		return (o instanceof ComplexModelObject) ? deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM)) : false;
	}

   /**
    * The NM version used for validation when none are specified.
    */
   private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

   /**
    * For generic validation using the default context and the current NM version.
    * 
    * @param role the role under which this object is being validated.
    * @return the validation error for this object.
    */
   @Override
   public final ClassTypeValidationError validate(final String role) {
      return validate(role, CURRENT_VERSION);
   }

   /**
    * For generic validation based on NM version.
    * 
    * @param role the role under which this object is being validated.
    * @param version the NM version to validate against.
    * @return the validation error for this object.
    */
   @Override
   public final ClassTypeValidationError validate(final String role, final NMVersion version) {
      return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
   }

   /**
    * For generic validation based on current context and the current NM version.
    * 
    * @param context the validation context associated with the current 
    *        validation call.
    * @return the validation error for this object.
    */
   @Override
   public ClassTypeValidationError validate(final ValidateContext context) {
      return validate(context, CURRENT_VERSION);
   }

   /**
    * For generic computing of the delta. This routine simply delegates to the 
    * specific delta method.
    * 
    * @param cmo the complex model object to diff with.
    * @return the class type delta for the two instances.
    */
   @Override
   public final ClassTypeDelta delta(final ModelObject cmo) {
      return delta(cmo, new DeltaContext(ExchangeModelType.IEM));
   }

   /**
    * Provides a deep copy of this object.
    * @return a copy of this object.
    */
   public AlternateAerodrome copy() {
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

	public boolean deepEquals(final ComplexModelObject aObject, final EqualsContext context) {
		// Identity short-circuits the attribute comparison. A null or non-AlternateAerodrome
		// argument leaves this false.
		boolean equals = this == aObject;
		if (!equals  && aObject instanceof AlternateAerodrome) {
			AlternateAerodrome that = (AlternateAerodrome) aObject;
			// Compares icaoId and then nonIcaoId. The && stops at the first attribute that
			// differs.
			equals =    Engine.instance._icaoId.deepEquals(this._icaoId, that._icaoId, context) &&
			            Engine.instance._nonIcaoId.deepEquals(this._nonIcaoId, that._nonIcaoId, context);
		}
		return equals;
	}

   public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
      ClassTypeValidationError error = null;
      // Each object is validated once per context, so cycles and shared references end here with
      // the cached result. Details are stored only after validateClass returns, so a re-entry
      // during validation sees whatever was recorded so far.
      if (context.wasVisited(this)) {
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      }
      else {
         context.setVisited(this);
         error = validateClass(context, version);
         context.setVisitedDetails(this, error);
      }
      return error;
   }

	protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
		ClassTypeValidationError error = null;
		// isSupportedBy always returns true in this class, so error stays null here and only
		// attribute errors can make the result non-null.
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		// This class adds no element-level or rule-level errors, so both are passed to
		// ClassTypeEngine.add as null.
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error,  attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
		// Starts as null. Each add folds in one attribute's result, so the list stays null when no
		// attribute reports an error.
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._icaoId.validate(_icaoId, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._nonIcaoId.validate(_nonIcaoId, context, version));
		return errors;
	}

	public AlternateAerodrome deepCopy(final CopyContext context) {
		// Fields are copied through the attribute engines rather than assigned, so the copy goes
		// through the same CopyContext as the rest of the graph.
		AlternateAerodrome copy = new AlternateAerodrome();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(final AlternateAerodrome copy, final CopyContext context) {
			copy._icaoId = (String) Engine.instance._icaoId.deepCopy(this._icaoId, context);
			copy._nonIcaoId = (String) Engine.instance._nonIcaoId.deepCopy(this._nonIcaoId, context);
	}

   /**
    * Computes the delta between the current class instance and another.
    * 
    * @param otherObject the other object to compare for deltas.
    * @param context the context under which to perform the delta. This will
    *        inherently include loop detection for the delta operation.
    * @return the class type delta as computed by comparing the current class
    *          instance to some other.
    */
   public ClassTypeDelta delta(final ModelObject otherObject, final DeltaContext context) {
      ClassTypeDelta classTypeDelta = null;
      // Visits are keyed on the pair of objects, so the same comparison inside one delta run is
      // done once and then reused.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, otherObject);
      if (context.wasVisited(identityPair)) {
         classTypeDelta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      }
      else {
         context.setVisited(identityPair);
         // Left holds this object's null flag (FALSE) and right holds the other's (TRUE). The
         // attributes are not compared.
         if (otherObject == null) {
            classTypeDelta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            classTypeDelta.setNullDelta(nullDelta);
         }
         else {
            // When the type ids differ, only the type-id change is reported. The cast below is
            // reached only when the ids match.
            if (!typeId().equals(otherObject.typeId())) {
               classTypeDelta = new ClassTypeDelta();
               StringTypeDelta typeIdDelta = new StringTypeDelta();
               typeIdDelta.setLeft(typeId());
               typeIdDelta.setRight(otherObject.typeId());
               classTypeDelta.setTypeIdDelta(typeIdDelta);
            }
            else {
   		      List<AttributeDelta> attributeDeltas = deltaAttributes((AlternateAerodrome) otherObject, context);
               // A null list means no attribute differed, so the result stays null, which stands
               // for no difference.
               if (attributeDeltas != null) {
                  classTypeDelta = new ClassTypeDelta();
                  classTypeDelta.setTypeId(typeId());
                  AttributeDelta[] attributes = new AttributeDelta[attributeDeltas.size()];
                  attributeDeltas.toArray(attributes);
                  classTypeDelta.setAttributeDeltas(attributes);
               }
            }
         }
         
         // Only non-null deltas are cached. A pair with no differences is marked visited but
         // stores no details.
         if (classTypeDelta != null) {
            context.setVisitedDetails(identityPair, classTypeDelta);
         }
      }
      return classTypeDelta;
	}

	protected List<AttributeDelta> deltaAttributes(final AlternateAerodrome that, final DeltaContext context) {
		List<AttributeDelta> attributeDeltas = null;
		// With no policy registered for TYPE_ID, every attribute is compared with its default
		// algorithm. With a policy, only the attributes it lists are compared, each with the
		// algorithm the policy gives.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._icaoId.delta(this._icaoId, that._icaoId, context));
			attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._nonIcaoId.delta(this._nonIcaoId, that._nonIcaoId, context));
		}
		else {
			if (classPolicy.containsAttribute(Attributes.icaoId)) {
				TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.icaoId);
				attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._icaoId.delta(this._icaoId, that._icaoId, deltaAlgorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.nonIcaoId)) {
				TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nonIcaoId);
				attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._nonIcaoId.delta(this._nonIcaoId, that._nonIcaoId, deltaAlgorithm, context));
			}
		}
		return attributeDeltas;
	}

	public enum Attributes implements Versioned {
		icaoId,
		nonIcaoId;

		/**
		 * Every attribute is supported by every NM version.
		 */
		public boolean isSupportedBy(NMVersion version) {
			switch (this) {
			default:
				return true;
			}
		}
	}

	public boolean isSupportedBy(NMVersion version) {
		return true;
	}


	/**
	 * Single engine instance for the class (not abstract, not final). It holds one attribute
	 * engine per field, which the instance methods use.
	 */
	public static class Engine extends ClassEngine {
	   /**
	    * The engine instance to be used for all instances of the class.
	    */
	   public final static Engine instance = new Engine(AlternateAerodrome.class, false, false);

		public AttributeEngine<Attributes> _icaoId;

		public AttributeEngine<Attributes> _nonIcaoId;

		/**
		 * @param type the model class handled by this engine
		 * @param isAbstract whether the class is abstract
		 * @param isFinal whether the class is final
		 */
		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		protected void initialise() {
			// Superclass setup runs before the attribute engines are built.
			super.initialise();
			// One set is shared by both attribute engines, while each attribute gets its own
			// contextual maps.
			Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			TypeEngine defaultEngine = new TypedefTypeEngine(AerodromeICAOId_DataTypeEngine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			// Empty contextual maps mean no context-specific engine or optionality, so the default
			// engine applies in every context.
			_icaoId = new AttributeEngine<Attributes>(Attributes.icaoId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts); 
			defaultEngine = new TypedefTypeEngine(AlternateAerodromeNonICAOId_DataTypeEngine.instance);
			// New map instances keep nonIcaoId's contextual settings apart from icaoId's.
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_nonIcaoId = new AttributeEngine<Attributes>(Attributes.nonIcaoId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts); 
		}

		public AlternateAerodrome create() {
			return new AlternateAerodrome();
		}
	}
}
