/*
 * Holds a route item value for an arrival point: a destination aerodrome, profile point data and
 * an array of relative points. Deep equality, validation, copying and delta computation each run
 * the parent class's step first and then handle these three attributes through the attribute
 * engines on the shared static Engine.instance. Validation and delta record each visited object,
 * or pair of objects, in their context, so repeated or cyclic references reuse the stored result
 * instead of recursing again. The engine's attribute fields are assigned only in initialise, so
 * they are null until it has run.
 */
package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ArrivalPointItem extends RouteItemValue {

	private static final long serialVersionUID = 1L;

	/*
	 * Type id constant.
	 */
   public static final String TYPE_ID = "_flight_shared_ArrivalPointItem";

	/**
	 * Accessor for the type id constant.
	 * 
	 * @return the type id of this class.
	 */
	@Override
	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * Provides the identity object used to make the delta identity, which
	 * here is the object itself.
	 * 
	 * @return the object to use as the delta identity.
	 */
	@Override
	public Object deltaId() {
		return this;
	}

    /**
     * Obtains a type id for this instance given the invoking class.
     * 
     * @param invokerClass a lower bound of the calling class of this method.
     * @return this class's type id when invoked from this class or its direct
     *      superclass, otherwise the type id resolved by the superclass.
     */
	@Override
	public String typeId(Class<?> invokerClass) {
		// Returns this class's id when the invoker is ArrivalPointItem or its direct superclass,
		// RouteItemValue. Any other invoker class is resolved by RouteItemValue's own
		// typeId(Class).
		return invokerClass == ArrivalPointItem.class ||
		       invokerClass == ArrivalPointItem.class.getSuperclass() ? TYPE_ID : super.typeId(invokerClass);
	}

	private Aerodrome _ades;

	public void setAdes(final Aerodrome ades) {
		_ades = ades;
	}

	public Aerodrome getAdes() {
		return _ades;
	}

	private ProfilePointData _pointProfile;

	public void setPointProfile(final ProfilePointData pointProfile) {
		_pointProfile = pointProfile;
	}

	public ProfilePointData getPointProfile() {
		return _pointProfile;
	}

	private RelativePoint[] _relativePoints;

	/**
	 * Stores the given array reference as is; a later change to the caller's array is seen through
	 * this item.
	 */
	public void setRelativePoints(final RelativePoint[] relativePoints) {
		_relativePoints = relativePoints;
	}

	public RelativePoint[] getRelativePoints() {
		return _relativePoints;
	}

	@Override
	public int hashCode() {
		// Only the parent's hash is used and none of this class's attributes. Two items that
		// differ only in ades, pointProfile or relativePoints therefore get the same hash code,
		// which still agrees with deepEquals.
		int code = super.hashCode();

		return code;
	}

	/*
	 * Provides a deep copy of this object.
	 */
	@Override
	public ArrivalPointItem copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/*
	 * Deep equality, including the attributes of the parent class.
	 */
	@Override
	public boolean deepEquals(final ComplexModelObject aObject, final EqualsContext context) {
		// The same reference is equal at once, and no attributes are compared.
		boolean equals = this == aObject;
		// super.deepEquals runs before the instanceof check, so the parent's attributes must match
		// before this class's attributes are looked at.
		if (!equals && super.deepEquals(aObject, context) && aObject instanceof ArrivalPointItem) {
			ArrivalPointItem that = (ArrivalPointItem) aObject;
			// The && chain stops at the first attribute engine that reports a difference.
			equals =    Engine.instance._ades.deepEquals(this._ades, that._ades, context) &&
			            Engine.instance._pointProfile.deepEquals(this._pointProfile, that._pointProfile, context) &&
			            Engine.instance._relativePoints.deepEquals(this._relativePoints, that._relativePoints, context);
		}
		return equals;
	}

   /**
    * Validation method which delegates to the class specific validation.
    * {@inheritDoc}
    */
   @Override
   public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
      ClassTypeValidationError error = null;
      if (context.wasVisited(this)) {
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      }
      else {
         // The object is marked as visited before validateClass runs. A nested attribute that
         // points back to this item therefore takes the visited branch instead of starting another
         // validation of it.
         context.setVisited(this);
         error = validateClass(context, version);
         context.setVisitedDetails(this, error);
      }
      return error;
   }

	@Override
	protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
		// The parent's error, which may be null, is passed to ClassTypeEngine.add along with this
		// class's attribute errors.
		ClassTypeValidationError error = super.validateClass(context, version);
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		// This class adds no element-level errors and no keyed error lists, so both are passed on
		// as null.
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error,  attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
		// The list starts as null. Each AttributeEngine.add call receives the current list and one
		// attribute's result, and its return value replaces the list.
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._ades.validate(_ades, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._pointProfile.validate(_pointProfile, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._relativePoints.validate(_relativePoints, context, version));
		return errors;
	}

	public ArrivalPointItem deepCopy(final CopyContext context) {
		ArrivalPointItem copy = new ArrivalPointItem();
		// A new empty instance is filled by deepCopyAttributes. That method copies the parent's
		// attributes before this class's three.
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(final ArrivalPointItem copy, final CopyContext context) {
		super.deepCopyAttributes(copy, context);
			// Each attribute is copied through its engine with the same CopyContext, and the
			// result is cast back to the field's type.
			copy._ades = (Aerodrome) Engine.instance._ades.deepCopy(this._ades, context);
			copy._pointProfile = (ProfilePointData) Engine.instance._pointProfile.deepCopy(this._pointProfile, context);
			copy._relativePoints = (RelativePoint[]) Engine.instance._relativePoints.deepCopy(this._relativePoints, context);
	}

   /**
    * Computes the delta between the current class instance and another,
    * including the attributes of the parent class.
    * 
    * @return a class type delta for the class (and parent class where one exists).
    */
	@Override
   public ClassTypeDelta delta(final ModelObject otherObject, final DeltaContext context) {
      ClassTypeDelta classTypeDelta = null;
      // The pair of this object and otherObject is the key under which visits and their results
      // are recorded in the context.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, otherObject);
      if (context.wasVisited(identityPair)) {
         classTypeDelta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      }
      else {
         context.setVisited(identityPair);
         // A null other object gives a delta that records only a null difference: false on this
         // side and true on the other.
         if (otherObject == null) {
            classTypeDelta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            classTypeDelta.setNullDelta(nullDelta);
         }
         else {
            // When the type ids differ, only a type-id delta is built, and no attributes are
            // compared.
            if (!typeId().equals(otherObject.typeId())) {
               classTypeDelta = new ClassTypeDelta();
               StringTypeDelta typeIdDelta = new StringTypeDelta();
               typeIdDelta.setLeft(typeId());
               typeIdDelta.setRight(otherObject.typeId());
               classTypeDelta.setTypeIdDelta(typeIdDelta);
            }
            else {
   		      // A matching type id is taken to mean otherObject is an ArrivalPointItem, which
   		      // makes this cast valid.
   		      List<AttributeDelta> attributeDeltas = deltaAttributes((ArrivalPointItem) otherObject, context);
               // A null list means no attribute differed. In that case classTypeDelta stays null
               // and the method returns null.
               if (attributeDeltas != null) {
                  classTypeDelta = new ClassTypeDelta();
                  classTypeDelta.setTypeId(typeId());
                  AttributeDelta[] attributes = new AttributeDelta[attributeDeltas.size()];
                  attributeDeltas.toArray(attributes);
                  classTypeDelta.setAttributeDeltas(attributes);
               }
            }
         }
         
         // Only a delta that was actually found is stored as the visited details of the pair.
         if (classTypeDelta != null) {
            context.setVisitedDetails(identityPair, classTypeDelta);
         }
      }
      return classTypeDelta;
	}

	protected List<AttributeDelta> deltaAttributes(final ArrivalPointItem that, final DeltaContext context) {
		// Builds on the parent's attribute deltas, so the parent's differences come before this
		// class's in the resulting array.
		List<AttributeDelta> attributeDeltas = super.deltaAttributes(that, context);
		// With no policy registered under this TYPE_ID, all three attributes are compared with
		// their engines' default delta. With a policy, only the attributes it contains are
		// compared, each using the TypeDeltaAlgorithm the policy gives for it.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._ades.delta(this._ades, that._ades, context));
			attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._pointProfile.delta(this._pointProfile, that._pointProfile, context));
			attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._relativePoints.delta(this._relativePoints, that._relativePoints, context));
		}
		else {
			if (classPolicy.containsAttribute(Attributes.ades)) {
				TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ades);
				attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._ades.delta(this._ades, that._ades, deltaAlgorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.pointProfile)) {
				TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.pointProfile);
				attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._pointProfile.delta(this._pointProfile, that._pointProfile, deltaAlgorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.relativePoints)) {
				TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.relativePoints);
				attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._relativePoints.delta(this._relativePoints, that._relativePoints, deltaAlgorithm, context));
			}
		}
		return attributeDeltas;
	}

	/**
	 * These names identify this class's attributes to the attribute engines and to delta policies.
	 */
	public enum Attributes implements Versioned {
		ades,
		pointProfile,
		relativePoints;

		@Override
		public boolean isSupportedBy(NMVersion version) {
			// The switch has only a default branch, so every attribute is reported as supported by
			// every version.
			switch (this) {
			default:
				return true;
			}
		}
	}

	@Override
	public boolean isSupportedBy(NMVersion version) {
		// Every NM version supports this class, so no unsupported-version error is raised from
		// this class's own check.
		return true;
	}


	/**
	 * Extends the parent's engine, so the parent's attribute engines are set up by
	 * super.initialise before this class's three are created.
	 */
	public static class Engine extends RouteItemValue.Engine {
	   /**
	    * The engine instance to be used for all instances of the class.
	    */
	   public final static Engine instance = new Engine(ArrivalPointItem.class, false, false);

		public AttributeEngine<Attributes> _ades;

		public AttributeEngine<Attributes> _pointProfile;

		public AttributeEngine<Attributes> _relativePoints;

		/**
		 * @param type the model class handled by this engine
		 * @param isAbstract whether the class is abstract
		 * @param isFinal whether the class is final
		 */
		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		protected void initialise() {
			super.initialise();
			// One affectingContexts set is shared by all three attribute engines, because the same
			// object is passed to each constructor.
			Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			// The ades attribute is handled by a class type engine that wraps Aerodrome's own
			// engine. Its maps of contextual engines and contextual optionality are created empty.
			TypeEngine defaultEngine = new ClassTypeEngine(Aerodrome.Engine.instance);
			Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_ades = new AttributeEngine<Attributes>(Attributes.ades, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			// Each attribute gets fresh empty contextual maps, so the pointProfile and
			// relativePoints engines share no maps with ades. Only affectingContexts is shared.
			defaultEngine = new ClassTypeEngine(ProfilePointData.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_pointProfile = new AttributeEngine<Attributes>(Attributes.pointProfile, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			// relativePoints uses an array type engine whose elements are handled by a class type
			// engine built on RelativePoint's engine.
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(RelativePoint.Engine.instance));
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_relativePoints = new AttributeEngine<Attributes>(Attributes.relativePoints, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		}

		/**
		 * Returns a new empty instance whose attributes are all null until they are set.
		 */
		public ArrivalPointItem create() {
			return new ArrivalPointItem();
		}
	}
}
