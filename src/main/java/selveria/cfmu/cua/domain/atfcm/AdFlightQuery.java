/*
 * Holds a flight query with three fields of its own: an identifier typed by AerodromeIcaoIdEngine,
 * a capacity category and a yes/no flag for invisible flights. It layers these on the fields
 * inherited from FlightQuery. Equality, copying, validation and delta computation each run the
 * superclass step first, then call the matching operation on the attribute engines held by the
 * nested Engine singleton. Validation and delta record objects as visited in the context, so an
 * object or pair reached again through a cyclic or shared graph is processed once per context.
 * Engine's initialise must have created those attribute engines before any of these operations
 * run.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AdFlightQuery extends FlightQuery {

  private static final long serialVersionUID = 1L;

  /**
   * Serves as the type identifier in typeId(), in delta type comparison and in validation results,
   * and as the key for looking up this class's delta policy.
   */
  public static final String TYPE_ID = "_atfcm_AdFlightQuery";

  private java.lang.String _adId;

  private CapacityCategory _capacityCategory;

  private StatusYesNo _includeInvisibleFlights;

  @Override
  public String typeId() {
    return TYPE_ID ;
  }

  @Override
  public Object deltaId() {
    // The object itself acts as its delta identity.
    return this ;
  }

  @Override
  public String typeId(Class<?> invokerClass) {
      // A call from this class or from its direct superclass reports this class's identifier. Any
      // other invoker class falls through to the inherited resolution, so FlightQuery code sees
      // the concrete subtype.
      if (invokerClass == AdFlightQuery.class || invokerClass == AdFlightQuery.class.getSuperclass()) {
          return TYPE_ID;
      } else {
          return super.typeId(invokerClass);
      }
  }

  public enum Attributes implements Versioned {
    adId,
    capacityCategory,
    includeInvisibleFlights;

    /**
     * Every attribute is reported as supported by every version. A version-specific attribute
     * would need this method to return a different result.
     */
    @Override
    public boolean isSupportedBy(NMVersion version) {
      return true;

    }

  }

/**
   * Assigns the value of adId.
   *
   * @param aInputValue An input value of type 'java.lang.String'.
   */
  public void setAdId(java.lang.String aInputValue) {
    _adId = aInputValue;
  }
  /**
   * Retrieves the value of adId.
   *
   * @return A value of type 'java.lang.String'.
   */
  public java.lang.String getAdId() {
    return _adId;
  }
  /**
   * Assigns the value of capacityCategory.
   *
   * @param aInputValue An input value of type 'CapacityCategory'.
   */
  public void setCapacityCategory(CapacityCategory aInputValue) {
    _capacityCategory = aInputValue;
  }
  /**
   * Retrieves the value of capacityCategory.
   *
   * @return A value of type 'CapacityCategory'.
   */
  public CapacityCategory getCapacityCategory() {
    return _capacityCategory;
  }
  /**
   * Assigns the value of includeInvisibleFlights.
   *
   * @param aInputValue An input value of type 'StatusYesNo'.
   */
  public void setIncludeInvisibleFlights(StatusYesNo aInputValue) {
    _includeInvisibleFlights = aInputValue;
  }
  /**
   * Retrieves the value of includeInvisibleFlights.
   *
   * @return A value of type 'StatusYesNo'.
   */
  public StatusYesNo getIncludeInvisibleFlights() {
    return _includeInvisibleFlights;
  }
  @Override
  public int hashCode() {
    // Only the inherited hash is used, so two queries that differ only in adId, capacityCategory
    // or includeInvisibleFlights hash alike.
    int result = super.hashCode();
    return result;
  }


    @Override
    public AdFlightQuery copy() {
        // Starts a fresh IEM copy context, so a graph that is already partly copied is never
        // shared with this call.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The identity check avoids comparing an object with itself field by field.
        boolean equals = this == o;
        if (!equals) {
            if (super.deepEquals(o,context)) {
                // Even when the superclass fields match, a non-AdFlightQuery argument leaves
                // equals false. The three attribute comparisons stop at the first mismatch, in
                // declaration order.
                if (o instanceof AdFlightQuery) {
                    AdFlightQuery that = (AdFlightQuery)o;
                equals = Engine.instance._adId.deepEquals(this._adId,that._adId,context) &&
                    Engine.instance._capacityCategory.deepEquals(this._capacityCategory,that._capacityCategory,context) &&
                    Engine.instance._includeInvisibleFlights.deepEquals(this._includeInvisibleFlights,that._includeInvisibleFlights,context);
                }
            }
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A second call on the same context returns the stored result, which may be null, instead
        // of validating again. The object is marked visited before validateClass runs, which stops
        // recursion through cycles.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
          // Inherited errors come first. They are merged with this class's attribute errors under
          // this class's type identifier, while constraint and validation inputs are always passed
          // as null.
          ClassTypeValidationError error = super.validateClass(context, version);
          List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
          String[] emElementErrorsStr = null; // Constraints are not supported.
          Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null; // Validations are not supported.
          return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        // The list starts null and is passed through AttributeEngine.add once per attribute, adId
        // first, so each engine's result is folded in order.
        errors = AttributeEngine.add(errors, Engine.instance._adId.validate(_adId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._capacityCategory.validate(_capacityCategory, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._includeInvisibleFlights.validate(_includeInvisibleFlights, context, version));
        return errors;
    }

    @Override
    public AdFlightQuery deepCopy(CopyContext context) {
        // Copying is split so that a subclass can override deepCopyAttributes. It still reaches
        // the superclass copy first through super.deepCopyAttributes.
        AdFlightQuery copy = new AdFlightQuery();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(AdFlightQuery copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        // Each value goes through its attribute engine with the shared context rather than being
        // assigned directly, so the engine decides how the value is copied.
        copy._adId = (java.lang.String) Engine.instance._adId.deepCopy(this._adId, context);
        copy._capacityCategory = (CapacityCategory) Engine.instance._capacityCategory.deepCopy(this._capacityCategory, context);
        copy._includeInvisibleFlights = (StatusYesNo) Engine.instance._includeInvisibleFlights.deepCopy(this._includeInvisibleFlights, context);
    }


  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

    ClassTypeDelta delta = null;
    // Deltas are cached per (this, other) identity pair, so comparing the same two objects again
    // within one context reuses the first result.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);

      if (o == null) {
        // The other side is missing. The delta records this as a null flag going from FALSE on
        // this side to TRUE on the other, with no attribute details.
        delta = new ClassTypeDelta();

        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);

        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId())) {

        // Objects of different types are not compared attribute by attribute. For example, a
        // right-hand object whose typeId is not "_atfcm_AdFlightQuery" yields only a type
        // identifier delta of left "_atfcm_AdFlightQuery" and its own identifier on the right.
        delta = new ClassTypeDelta();

        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(o.typeId());

        delta.setTypeIdDelta(typeIdDelta);

      } else {
        // The cast is valid because the type identifiers matched. A null list means no attribute
        // differed, and then the method returns null.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((AdFlightQuery)o, context);

        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());

          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];

          attributeDeltaList.toArray(attributeDeltas);

          delta.setAttributeDeltas(attributeDeltas);
        }

      }

      // Only a non-null delta is stored as the pair's details. A pair with no differences stays
      // marked visited without details.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes( AdFlightQuery that, DeltaContext context) {

    // Inherited attribute deltas are collected first, and this class's deltas are appended after
    // them.
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

    // With no policy registered for this type, all three attributes are compared with their
    // default algorithms.
    if (classPolicy == null) {
        deltas = AttributeEngine.add(deltas, Engine.instance._adId.delta(this._adId,that._adId,context));
        deltas = AttributeEngine.add(deltas, Engine.instance._capacityCategory.delta(this._capacityCategory,that._capacityCategory,context));
        deltas = AttributeEngine.add(deltas, Engine.instance._includeInvisibleFlights.delta(this._includeInvisibleFlights,that._includeInvisibleFlights,context));
    } else {
        // With a policy, only the attributes it lists are compared, each with the algorithm the
        // policy supplies. Unlisted attributes never appear in the result.
        if (classPolicy.containsAttribute(Attributes.adId)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.adId);
            deltas = AttributeEngine.add(deltas, Engine.instance._adId.delta(this._adId, that._adId, algorithm, context));
        }
        if (classPolicy.containsAttribute(Attributes.capacityCategory)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.capacityCategory);
            deltas = AttributeEngine.add(deltas, Engine.instance._capacityCategory.delta(this._capacityCategory, that._capacityCategory, algorithm, context));
        }
        if (classPolicy.containsAttribute(Attributes.includeInvisibleFlights)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.includeInvisibleFlights);
            deltas = AttributeEngine.add(deltas, Engine.instance._includeInvisibleFlights.delta(this._includeInvisibleFlights, that._includeInvisibleFlights, algorithm, context));
        }
    }

        return deltas;
    }

    /**
     * Return true if this class is valid for the specified version.
     *
     * @param version the version.
     * @return true if this class is relevant for the specified version otherwise false.
     */
    @Override
    public boolean isSupportedBy(NMVersion version) { return true; }

    public static class Engine extends FlightQuery.Engine {
        /**
         * A single shared engine describes AdFlightQuery as neither abstract nor final. Every
         * instance method above reads its attribute engines from this object.
         */
        public final static Engine instance = new Engine(AdFlightQuery.class, false, false);

    /**
     * These fields are public and are assigned only in initialise, so they stay null until that
     * method has run.
     */
    public AttributeEngine<Attributes> _adId;
    public AttributeEngine<Attributes> _capacityCategory;
    public AttributeEngine<Attributes> _includeInvisibleFlights;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // The superclass runs first so that the inherited attribute engines exist before this
            // class adds its own three.
            super.initialise();
            
            // Attribute
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            
            // adId is validated and compared through the AerodromeIcaoIdEngine typedef rather than
            // as a plain string.
            TypeEngine defaultEngine = new TypedefTypeEngine(AerodromeIcaoIdEngine.instance);
            // Each attribute gets new, empty maps of contextual engines and optionality, so no
            // context overrides the default engine or presence. One affectingContexts set is
            // shared by all three attributes.
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
            _adId = new AttributeEngine<Attributes>(Attributes.adId,
                false,
                defaultEngine,
                contextualEngines,
                contextualOptionality,
                affectingContexts
            );
            
            // Attribute
            defaultEngine = new EnumTypeEngine<CapacityCategory>(CapacityCategory.Engine.instance);
            // capacityCategory and includeInvisibleFlights use enum engines built from their enum
            // types' own singleton engines.
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _capacityCategory = new AttributeEngine<Attributes>(Attributes.capacityCategory,
                false,
                defaultEngine,
                contextualEngines,
                contextualOptionality,
                affectingContexts
            );
            
            // Attribute
            defaultEngine = new EnumTypeEngine<StatusYesNo>(StatusYesNo.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
            _includeInvisibleFlights = new AttributeEngine<Attributes>(Attributes.includeInvisibleFlights,
                false,
                defaultEngine,
                contextualEngines,
                contextualOptionality,
                affectingContexts
            );
            
        }

        @Override
        public AdFlightQuery create() {
            // The new query has all fields unset, and callers or the copy logic fill them in
            // afterwards.
            return new AdFlightQuery();
        }
     }

}
