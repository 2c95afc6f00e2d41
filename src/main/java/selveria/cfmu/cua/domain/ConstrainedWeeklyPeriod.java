package selveria.cfmu.cua.domain;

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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * This enhanced WeeklyPeriod object adds the ability to constrain the start and end time for the weekly period with a
 * validity period
 */
public class ConstrainedWeeklyPeriod extends WeeklyPeriod {

  /** serialization version ID */
  private static final long serialVersionUID = 1L;
  /** type ID of this class */
  public static final String TYPE_ID = "_ConstrainedWeeklyPeriod";

  /** internal representation of the attribute "_validityPeriod" */
  private Period _validityPeriod;

  /** {@inheritDoc} */
  @Override
  public String typeId() {
    // Only the exact ID is returned here; typeId(Class) below also maps calls from the direct
    // superclass to this ID.
    return TYPE_ID;
  }

  /**
   * The instance itself serves as its delta identity, so two distinct objects never share one,
   * even when their content is equal.
   */
  @Override
  public Object deltaId(){
	    return this;
  }

    /** {@inheritDoc} */
    @Override
    public String typeId(Class<?> invokerClass) {
      // Code in the direct superclass asking for its own type ID gets this subtype's ID, so
      // validation errors and deltas it builds are tagged with the actual class; any other invoker
      // is resolved by the superclass.
      return (invokerClass == ConstrainedWeeklyPeriod.class || invokerClass == ConstrainedWeeklyPeriod.class.getSuperclass())
        ?   TYPE_ID
        :   super.typeId(invokerClass);
    }

    /**
     * Change the validity period of this object
     * 
     * @param validityPeriod the new validity period
     */
    public void setValidityPeriod(Period validityPeriod) {
      _validityPeriod = validityPeriod;
    }

    /**
     * Provide the validity period of this object
     * 
     * @return validity period
     */
    public Period getValidityPeriod() {
      return _validityPeriod;
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
      // Only inherited state feeds the code, so objects that differ only in validity period get
      // the same hash code; equal objects still hash alike.
      int code = super.hashCode();
      return code;
    }

    /**
     * Performs a simple copy
     * 
     * @return the copied object
     */
    @Override
    public ConstrainedWeeklyPeriod copy() {
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /** {@inheritDoc} */
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {

      // checks if same instance
      boolean equals = (this == o);

      if (equals) {
        return true;
      }

      // The superclass comparison runs first. If o is not a ConstrainedWeeklyPeriod, equals stays
      // false even when the inherited fields match, so a plain WeeklyPeriod never equals this
      // object.
      if (super.deepEquals(o, context) && o instanceof ConstrainedWeeklyPeriod) {

        ConstrainedWeeklyPeriod that = (ConstrainedWeeklyPeriod) o;
        equals = Engine.instance._validityPeriod.deepEquals(this._validityPeriod, that._validityPeriod, context);
      }

      return equals;
    }

    /** {@inheritDoc} */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {

      ClassTypeValidationError error = null;

      // check if we've already visited this object
      if (context.wasVisited(this)) {
        // The cached result is reused, so shared or cyclic references are validated once per
        // context.
        error = (ClassTypeValidationError) context.getVisitedDetails(this);
      } else {

        // mark this object as visited
        context.setVisited(this);

        // The object is marked visited before this call, so a reference back to it during
        // attribute validation takes the cached branch instead of recursing without end.
        error = validateClass(context, version);

        // remember the validation result
        context.setVisitedDetails(this, error);
      }

      return error;
    }

    // Class-specific validation of this object

    /** {@inheritDoc} */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {

      // validate all supertype attributes first by calling the supertype's
      // validate method
      ClassTypeValidationError error = super.validateClass(context, version);

      // validate all direct attributes
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

      String[] emElementErrorsStr = null;
      Map<String, List<ValidationError>> validationErrorsStr = null;

      // The inherited error and this class's attribute errors are merged under this type ID; no
      // element or free-form errors are added here.
      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Attribute-specific validation of this object
     * 
     * @param context The context to validate this ClassType in.
     * @param version The version compliance to be checked.
     * @return attributeValidationErrorList List of all attribute validation errors.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {

      List<AttributeValidationError> attributeValidationErrorList = null;

      // validate attribute _validityPeriod
      attributeValidationErrorList =
        AttributeEngine.add(attributeValidationErrorList, Engine.instance._validityPeriod.validate(_validityPeriod, context, version));

      return attributeValidationErrorList;
    }

    // Class-specific deep copy of this object

    /** {@inheritDoc} */
    @Override
    public ConstrainedWeeklyPeriod deepCopy(CopyContext context) {

      // creates a new instance of ConstrainedWeeklyPeriod
      ConstrainedWeeklyPeriod copy = new ConstrainedWeeklyPeriod();

      // make deep copy of all direct and inherited attributes
      deepCopyAttributes(copy, context);

      return copy;
    }

    /**
     * Direct and inherited attribute-specific deep copy of this object
     * 
     * @param copy Copy of all attributes
     * @param context context of the current copy
     */
    protected void deepCopyAttributes(ConstrainedWeeklyPeriod copy, CopyContext context) {

      super.deepCopyAttributes(copy, context);

      // The copy goes through the attribute engine and the same context as the inherited
      // attributes, so every part of the copy shares one copy context.
      copy._validityPeriod = (Period) Engine.instance._validityPeriod.deepCopy(_validityPeriod, context);
    }

    /** {@inheritDoc} */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

      ClassTypeDelta delta = null;

      // Visits are keyed on the ordered pair (this, o), so comparing A with B is cached separately
      // from B with A.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

      if (context.wasVisited(identityPair)) {
        delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      } else {
        context.setVisited(identityPair); // set identityPair

        if (o == null) { // this object is being deleted

          // The other side is null, so the only difference reported is nullness: left (this) is
          // non-null and right is null.
          delta = new ClassTypeDelta();
          BooleanTypeDelta nullDelta = new BooleanTypeDelta();
          nullDelta.setLeft(Boolean.FALSE);
          nullDelta.setRight(Boolean.TRUE);
          delta.setNullDelta(nullDelta);

        } else if (!typeId().equals(o.typeId())) {// typeId mismatch (!)

          // When types differ, only the type ID change is reported and no attributes are compared.
          delta = new ClassTypeDelta();
          StringTypeDelta typeIdDelta = new StringTypeDelta();
          typeIdDelta.setLeft(typeId());
          typeIdDelta.setRight(o.typeId());
          delta.setTypeIdDelta(typeIdDelta);

        } else { // both are non-null and have same typeId

          // The cast relies on the type IDs matching. A null list means no attribute differs, and
          // the delta stays null.
          List<AttributeDelta> attributeDeltaList = deltaAttributes((ConstrainedWeeklyPeriod) o, context);
          if (attributeDeltaList != null) {

            delta = new ClassTypeDelta();
            delta.setTypeId(typeId());

            AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
            attributeDeltaList.toArray(attributeDeltas);
            delta.setAttributeDeltas(attributeDeltas);
          }
        }

        // remember the computed delta
        if (delta != null) {
          // Only non-null deltas are stored. Identical objects leave no details behind, although
          // the pair is still marked visited.
          context.setVisitedDetails(identityPair, delta);
        }
      }

      return delta;
    }

    /**
     * Direct and inherited attribute-specific delta on this object
     * 
     * @param that this objects delta with
     * @param context context of the current delta
     * @return deltas list of all delta attributes
     */
    protected List<AttributeDelta> deltaAttributes(ConstrainedWeeklyPeriod that, DeltaContext context) {

      List<AttributeDelta> deltas = super.deltaAttributes(that, context);

      // Without a policy, every attribute is compared. With one, only the attributes it lists are
      // compared, each with the algorithm the policy gives.
      ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

      if (classPolicy == null) {
        // policy is empty
        deltas = AttributeEngine.add(deltas, Engine.instance._validityPeriod.delta(this._validityPeriod, that._validityPeriod, context));

      } else {
        // delta the content from the policy

        if (classPolicy.containsAttribute(ConstrainedWeeklyPeriod.Attributes.validityPeriod)) {
          // If the policy omits validityPeriod, a change to it produces no delta at all.
          TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(ConstrainedWeeklyPeriod.Attributes.validityPeriod);
          deltas = AttributeEngine.add(deltas, Engine.instance._validityPeriod.delta(this._validityPeriod, that._validityPeriod, algorithm, context));
        }
      }
      return deltas;
    }

    /** enum of virtual attributes of ConstrainedWeeklyPeriod */
    public enum Attributes implements Versioned {
  	
  	/**
  	 * The inherited weekly-period attributes are listed with validityPeriod, so a delta policy for
  	 * this type can name any of them.
  	 */
  	tilDay, wefDay, tilTime, wefTime,

      validityPeriod;
      
      @Override
      public boolean isSupportedBy (NMVersion version) {
    	  // Every attribute is reported as supported by all NM versions.
    	  return true;
      }
    }
    
    /**
	 * Returns true if the ConstrainedWeeklyPeriod (including all attributes!) is supported by
	 * the supplied version
	 * 
	 * @param version
	 *            the compatibility NM version
	 * @return true if the ConstrainedWeeklyPeriod (including all attributes!)
	 *         is supported
	 */    
    @Override
    public boolean isSupportedBy (NMVersion version) {
    	// The class is reported as supported by every version, so version checks never reject it.
    	return true;
    }
    
    // Class-specific engine of the enclosing class
    public static class Engine extends WeeklyPeriod.Engine {

      /** single instance of a ConstrainedWeeklyPeriod-specific engine */
      public static final Engine instance = new Engine(ConstrainedWeeklyPeriod.class, false, false);

      /** "validityPeriod" engine for ConstrainedWeeklyPeriod effective validity period */
      public AttributeEngine<Attributes> _validityPeriod;

      /**
       * Protected ConstrainedWeeklyPeriod engine constructor (only to be invoked from derived classes)
       * 
       * @param type ModelClass type
       * @param isAbstract true if this object is abstract, false otherwise
       * @param isFinal true if this object is final, false otherwise
       */
      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
        super(type, isAbstract, isFinal);
      }

      /** Initialize the contained AttributeEngines and ConstraintEngines */
      @Override
      protected void initialise() {

        // Create ValidationContext specific AttributeEngines of _validityPeriod
        super.initialise();
        // The empty set and maps mean no validation context changes the engine or presence rules
        // for validityPeriod, so the default engine always applies.
        HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

        // validityPeriod is validated, compared and copied through Period's own engine.
        TypeEngine defaultEngine = new ClassTypeEngine(Period.Engine.instance);

        Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
        _validityPeriod = new AttributeEngine<Attributes>(Attributes.validityPeriod, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }

      /**
       * @return new instance of enclosing type
       */
      @Override
      public ConstrainedWeeklyPeriod create() {
        return new ConstrainedWeeklyPeriod();
    }
  }

}
