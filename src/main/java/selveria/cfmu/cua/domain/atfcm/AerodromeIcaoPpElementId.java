package selveria.cfmu.cua.domain.atfcm;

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

/**
 * ModelObject class for AerodromeIcaoPpElementId
 * This class represents an aerodrome location indicator element of a ppElementId.
 *
 */
public class AerodromeIcaoPpElementId extends PpElementId  {

  /**
   * Fixed so serialized forms stay compatible while the fields are unchanged.
   */
  private static final long serialVersionUID = 1L;

  /**
   * This id keys the delta policy lookup and is compared with the other object's id in delta;
   * changing it affects both.
   */
  public static final String TYPE_ID = "_atfcm_AerodromeIcaoPpElementId";
  @Override
  public String typeId() { return TYPE_ID; }

  /**
	 * Delta ID for AerodromeIcaoPpElementId is itself.
	 */
	public Object deltaId() {
		// Deltas identify this element by the object itself, not by an attribute value.
		return this;
	}public String typeId(Class<?> invokerClass) {
    // Only this class and its direct superclass resolve to this type's id, so PpElementId-level
    // lookups on this object report "_atfcm_AerodromeIcaoPpElementId"; any other invoker class is
    // answered further up the superclass chain.
    if (invokerClass != AerodromeIcaoPpElementId.class && invokerClass != AerodromeIcaoPpElementId.class.getSuperclass()) {
      return super.typeId(invokerClass);
    } else {
      return TYPE_ID;
    }
  }

  /** Constructor */
  public AerodromeIcaoPpElementId() { super();  }

  /* ------------------------------------------ Attribute aerodrome ----------------------------------------- */

  /* The aerodrome location indicator of the element */
  private String _aerodrome;

  /**
   *  Sets the value of the attribute <tt>aerodrome</tt>.
   * The aerodrome location indicator of the element
   * @param _aerodrome the value
   */
  public void setAerodrome(String _aerodrome) {
   this._aerodrome = _aerodrome;
  }

  /**
   * Returns the value of the attribute <tt>aerodrome</tt>.
   * The aerodrome location indicator of the element.
   * @return the value of the attribute.
   */
  public String getAerodrome() {
    return _aerodrome;
  }



  /**
   * Returns the hash code for this object, as computed by the superclass.
   * @return An int that is the hash code of this object.
   */
  @Override
  public int hashCode() {
    // The aerodrome attribute is left out of the hash, so two elements that differ only in
    // aerodrome hash alike; deepEquals still compares it.
    int code=super.hashCode();
    return code;
  }

  /**
   * Makes a deep copy of this AerodromeIcaoPpElementId object. This method ensures that Engine-driven copies take place.
   * @return The deep copy of this object
   * @see AerodromeIcaoPpElementId#deepCopy(selveria.cfmu.common.em.engine.CopyContext)
   */
  public AerodromeIcaoPpElementId copy() {
     // A fresh IEM copy context per call, so no visited state is shared with other copy
     // operations.
     return deepCopy(new CopyContext(ExchangeModelType.IEM)); //Wrapper for deepCopy
  }

  /**
   * Determines if two objects are equal.
   * @param o The object to compare against for equality
   * @param context Keeps track of the visited model elements when executing deepEquals operations
   * @return A boolean (true if the objects are equal)
   * @see selveria.cfmu.common.em.engine.EqualsContext
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    boolean equals = (this == o);

    // Identical references short-circuit; otherwise inherited attributes must match before
    // aerodrome is compared, and an object of another class stays unequal.
    if (!equals && super.deepEquals(o, context)) {
      if (o instanceof AerodromeIcaoPpElementId) {
        AerodromeIcaoPpElementId that = (AerodromeIcaoPpElementId) o;
        equals = Engine.instance._aerodrome.deepEquals(this._aerodrome,that._aerodrome,context);
      }
    }
    return equals;
  }

  /**
   * Validates this AerodromeIcaoPpElementId object.
   * @param context Keeps track of the visited model elements when executing validate operations
   * @param version NM version
   * @return A runtime representation of the validity of the object
   * @see ValidateContext
   */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // Validation runs once per object per context; a repeat or cyclic visit returns the stored
    // result.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      // Setting visited before validateClass keeps a reference cycle back to this object from
      // validating it again.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  /**
   * Validate the class meta-data for this AerodromeIcaoPpElementId object.
   * @param context Keeps track of the visited model elements when executing validation operations
   * @param version NM version
   * @return The validation errors of this AerodromeIcaoPpElementId object.
   * @see ClassTypeEngine
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    // Superclass errors are gathered first and combined with this class's attribute errors under
    // this type id.
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    // This class adds no element-level errors or error maps, so both are passed as null.
    String[] emElementErrorsStr = null;
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    error = ClassTypeEngine.add (typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    return error;
  }

  /**
   * Validate the class attributes for this AerodromeIcaoPpElementId object.
   * @param context Keeps track of the visited model elements when executing validation operations
   * @param version NM version
   * @return A list of validation errors of this AerodromeIcaoPpElementId object.
   * @see AttributeEngine
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;

    //Attribute Engine for the "aerodrome" attribute
  	errors = AttributeEngine.add(errors, Engine.instance._aerodrome.validate(_aerodrome, context, version));

    return errors;
  }

  /**
   * Makes a deep copy of this AerodromeIcaoPpElementId object.
   * @return The deep copy of this object
   * @see CopyContext
   */
  public AerodromeIcaoPpElementId deepCopy(CopyContext context) {
    // A subclass that does not override deepCopy gets an AerodromeIcaoPpElementId back, not its
    // own type.
    AerodromeIcaoPpElementId copy = new AerodromeIcaoPpElementId();

    deepCopyAttributes(copy, context);

    return copy;
  }

  /**
   * Makes a deep copy of the attributes of this AerodromeIcaoPpElementId object.
   * @param copy The copy which the attributes of this object are copied to
   * @param context Keeps track of the visited model elements when executing deepCopy operations
   * @see CopyContext
   */
  protected void deepCopyAttributes(AerodromeIcaoPpElementId copy, CopyContext context) {
    // Inherited attributes are copied first, then aerodrome through its attribute engine.
    super.deepCopyAttributes(copy, context);
    copy._aerodrome = (String) Engine.instance._aerodrome.deepCopy(this._aerodrome,context);
  }

  /**
   * Obtain and return a ClassTypeDelta representation of the difference between this object and another object.
   * If no differences are found between the two objects, null is returned.
   * @param o The object to compare against for differences
   * @param context Keeps track of the visited model elements when executing delta operations.
   * @return A ClassTypeDelta containing the differences between two objects.
   * @see ClassTypeDelta
   * @see DeltaContext
   */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      // Marking the pair visited before comparing means a reference cycle that leads back to the
      // same pair takes the cached branch instead of recursing without end.
      context.setVisited(identityPair);
      // A null other side gives a null delta, read per side as "is null": left FALSE for this
      // object, right TRUE for the missing one. Attributes are not compared.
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
        // Equal type ids are taken to mean o is an AerodromeIcaoPpElementId, which is what makes
        // this cast hold.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((AerodromeIcaoPpElementId) o, context);
        // A null list means no attribute differs, so equal objects yield a null delta.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a found difference is stored, so a pair with no differences leaves no details in the
      // context.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  /**
   * Obtain and return a list of AttributeDeltas representing the attribute differences between this object and another object.
   * If no differences are found between the two object's attributes, null is returned.
   * @param that The object to compare the attribute values against
   * @param context Keeps track of the visited model elements when executing delta operations
   * @return The list of AttributeDeltas.
   * @see AttributeDelta
   */
  protected List<AttributeDelta> deltaAttributes(AerodromeIcaoPpElementId that, DeltaContext context) {
    // Inherited attributes are compared first; their deltas are the list this method adds to.
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);

    // A policy registered under TYPE_ID switches this class from comparing every attribute to
    // comparing only the attributes the policy names, each with its own algorithm.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      // default implementation

      //Attribute Engine for the "aerodrome" attribute of element type "Aerodromeicaoid"
      AttributeDelta aerodromeDelta = Engine.instance._aerodrome.delta(this._aerodrome, that._aerodrome, context);
      deltas = AttributeEngine.add(deltas, aerodromeDelta);

    } else {
      // context-dependant delta policies

      //Attribute Engine for the "aerodrome" attribute of element type "Aerodromeicaoid"
      if (classPolicy.containsAttribute(Attributes.aerodrome)) {
        // If the policy does not name aerodrome, a change in it is never reported.
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aerodrome);
        AttributeDelta aerodromeDelta = Engine.instance._aerodrome.delta(this._aerodrome, that._aerodrome, algorithm, context);
        deltas = AttributeEngine.add(deltas, aerodromeDelta);
      }
    }

    return deltas;
  }

  /**
   * Provides an enumeration of all attributes for this object.
   * This enumeration can be used to assist writing flexible generic code that works on any ModelObject.
   * @see Versioned
   */
  public static enum Attributes implements Versioned {

    aerodrome;

    /**
     * aerodrome exists in every NM version.
     */
    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  /**
   * Returns whether this object is supported by the specified version.
   * This always returns true.
   * @param version NM version
   * @see Versioned
   */
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  public static class Engine extends PpElementId.Engine {

    /**
     * Single shared engine; its _aerodrome field drives equality, validation, copying and delta in
     * every instance.
     */
    public static final Engine instance = new Engine(AerodromeIcaoPpElementId.class, false, false);

    /** Refers to the type engine of the attribute "aerodrome" */
    public AttributeEngine<Attributes> _aerodrome;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    protected void initialise() {
      // The superclass engine is initialised first so inherited attribute engines exist before
      // aerodrome's is set up.
      super.initialise();

      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

      // Definitions for aerodrome
      TypeEngine defaultEngine = new TypedefTypeEngine(AerodromeIcaoIdEngine.instance);
      // Both maps stay empty: aerodrome gets no context-specific engine or optionality, only the
      // default typedef engine over AerodromeIcaoIdEngine.
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _aerodrome = new AttributeEngine<Attributes>(Attributes.aerodrome, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    /**
     * Gives the engine a blank element with aerodrome unset.
     */
    public AerodromeIcaoPpElementId create() {
      return new AerodromeIcaoPpElementId();
    }

  }
}
