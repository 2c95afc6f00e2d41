/*
 * Holds an explanation of a profile length difference as two optional numbers, a short percentage
 * and a double distance. Each is stored as a primitive beside a flag that marks it unset. Getters
 * throw while the flag is set, and only the matching setter clears it. Equality, validation,
 * copying and delta all read each value together with its flag and pass both to per-attribute
 * engines held by the nested Engine singleton, whose fields are filled in initialise. Validation
 * and delta keep a per-context visited record, so repeated or cyclic visits return the stored
 * result.
 */
package selveria.cfmu.cua.domain.flight.ifps;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.DoubleTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ShortTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Provides an explanation about an amount of difference to the profile length.
 */
public class ProfileLengthDifference implements ModelClass {

  private static final long serialVersionUID = 1L;

  /**
   * "_flight_ifps_ProfileLengthDifference". The id for this type. Equates to the qualified name
   * unless this is a local type.
   */
  public static final String TYPE_ID = "_flight_ifps_ProfileLengthDifference";

  /**
   * The attribute percentageDifference.
   */
  private short _percentageDifference;

  /**
   * Records whether this attribute has been set, allowing a null (undefined) state.
   */
  private boolean _percentageDifferenceNull = true;

  /**
   * The attribute distanceDifference.
   */
  private double _distanceDifference;

  /**
   * Records whether this attribute has been set, allowing a null (undefined) state.
   */
  private boolean _distanceDifferenceNull = true;

  /*
   * (non-Javadoc)
   * 
   * @see selveria.cfmu.common.em.ComplexModelObject#typeId()
   */
  public String typeId() {
    return TYPE_ID;
  }

  /*
   * (non-Javadoc)
   * 
   * @see selveria.cfmu.common.em.ModelObject#deltaId()
   */
  public Object deltaId() {
    return this;
  }

  /*
   * (non-Javadoc)
   * 
   * @see selveria.cfmu.common.em.ModelObject#typeId(java.lang.Class)
   */
  public String typeId(Class<?> invokerClass) {
    // Ignores the invoker and always answers with this type's id.
    return typeId();
  }

  /**
   * Sets the value for the attribute percentageDifference.
   * 
   * @param percentageDifference
   *            The new value.
   */
  public void setPercentageDifference(short percentageDifference) {
    // Storing the value and clearing the flag together keeps the getter from throwing afterwards.
    // For example, setPercentageDifference((short) 12) followed by getPercentageDifference()
    // returns 12.
    this._percentageDifference = percentageDifference;
    this._percentageDifferenceNull = false;
  }

  /**
   * @return the value for the attribute percentageDifference.
   * @exception UndefinedPrimitiveFieldException
   *                If this field has not yet been set.
   */
  public short getPercentageDifference() {
    // The flag starts true, so calling this on a fresh instance throws instead of returning the
    // default 0.
    if (_percentageDifferenceNull) {
      throw new UndefinedPrimitiveFieldException("percentageDifference");
    }
    return this._percentageDifference;
  }

  /**
   * Sets the value of the attribute percentageDifference to null.
   */
  public void setPercentageDifferenceNull() {
    // Only the flag changes. The old value stays in the field but is hidden from the getter and
    // from delta, which both check the flag first.
    this._percentageDifferenceNull = true;
  }

  /**
   * @return True, if the value for the attribute percentageDifference is null. False otherwise.
   */
  public boolean isPercentageDifferenceNull() {
    return _percentageDifferenceNull;
  }

  /**
   * Sets the value for the attribute distanceDifference.
   * 
   * @param distanceDifference
   *            The new value.
   */
  public void setDistanceDifference(double distanceDifference) {
    // Follows the same pattern as the percentage setter: the value is stored and the attribute
    // becomes defined.
    this._distanceDifference = distanceDifference;
    this._distanceDifferenceNull = false;
  }

  /**
   * @return the value for the attribute distanceDifference.
   * @exception UndefinedPrimitiveFieldException
   *                If this field has not yet been set.
   */
  public double getDistanceDifference() {
    // Throws for an unset distance instead of returning 0.0.
    if (_distanceDifferenceNull) {
      throw new UndefinedPrimitiveFieldException("distanceDifference");
    }
    return this._distanceDifference;
  }

  /**
   * Sets the value of the attribute distanceDifference to null.
   */
  public void setDistanceDifferenceNull() {
    // Leaves the stored double in place; only the flag marks it undefined.
    this._distanceDifferenceNull = true;
  }

  /**
   * @return True, if the value for the attribute distanceDifference is null. False otherwise.
   */
  public boolean isDistanceDifferenceNull() {
    return _distanceDifferenceNull;
  }

  /*
   * (non-Javadoc)
   * 
   * @see selveria.cfmu.common.em.ModelObject#equals(java.lang.Object)
   */
  public final boolean equals(Object o) {
    // Any ComplexModelObject is compared through deepEquals with a fresh IEM equals context; every
    // other type, and null, is unequal.
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    }
    else {
      return false;
    }
  }

  /*
   * (non-Javadoc)
   * @see java.lang.Object#hashCode()
   */
  public int hashCode() {
    // Returns 0 for every instance, so objects that equals reports as equal always share a hash
    // code.
    int code = 0;
    return code;
  }

  /**
   * Version used by the overloads that take no version argument, built from the components 24, 0,
   * 0.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

  /*
   * (non-Javadoc)
   * 
   * @see selveria.cfmu.common.em.ModelObject#validate(java.lang.String)
   */
  public final ClassTypeValidationError validate(String role) {
    // Chains to the role-and-version overload with CURRENT_VERSION.
    return validate(role, CURRENT_VERSION);
  }
  
  /*
   * (non-Javadoc)
   * 
   * @see selveria.cfmu.common.em.ModelObject#validate(java.lang.String, selveria.cfmu.cua.NMVersion)
   */
  public final ClassTypeValidationError validate(String role, NMVersion version) {
    // Each call builds its own IEM validation context from the default validation context and the
    // given role, then runs the visited-aware validation.
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }

  /*
   * (non-Javadoc)
   * 
   * @see selveria.cfmu.common.em.ModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext)
   */
  public ClassTypeValidationError validate(ValidateContext context) {
    // Context given, version defaulted to CURRENT_VERSION.
    return validate(context, CURRENT_VERSION);
  }

  /* (non-Javadoc)
   * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject)
   */
  public final ClassTypeDelta delta(ModelObject o) {
    // A top-level delta gets a fresh IEM delta context.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  /* (non-Javadoc)
   * @see selveria.cfmu.common.em.ModelObject#copy()
   */
  public ProfileLengthDifference copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /*
   * (non-Javadoc)
   * @see
   * selveria.cfmu.common.em.ModelObject#deepEquals(selveria.cfmu.common.em.ComplexModelObject,
   * selveria.cfmu.common.em.engine.EqualsContext)
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // Compares the percentage first and the distance only if that matches, each through its
    // attribute engine with both value and null flag. An object that is not a
    // ProfileLengthDifference is unequal unless it is this same object.
    boolean equals = (this == o);
    if (!equals && o instanceof ProfileLengthDifference) {
      ProfileLengthDifference that = (ProfileLengthDifference) o;
      equals = (Engine.instance._percentageDifference.deepEquals(this._percentageDifference, this._percentageDifferenceNull, that._percentageDifference,
          that._percentageDifferenceNull, context) && Engine.instance._distanceDifference.deepEquals(this._distanceDifference, this._distanceDifferenceNull,
          that._distanceDifference, that._distanceDifferenceNull, context));
    }
    return equals;
  }

  /*
   * (non-Javadoc)
   * @see selveria.cfmu.common.em.ModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext, selveria.cfmu.cua.NMVersion)
   */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // A repeat visit in the same context returns the stored result instead of validating again,
    // which also guards against cycles.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else {
      // The object is marked visited before validateClass runs, so a re-entrant call for it does
      // not recurse.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }
  
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // This class's isSupportedBy returns true for every version, so the unsupported-version error
    // is created only when an override returns false. It records the version as formatted by
    // format(3).
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    // Attribute errors are gathered whatever the version check gave, then merged with any class
    // error under this type's id.
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }
  
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;
    // AttributeEngine.add starts from a null list and folds in each attribute's result. Each
    // engine gets the raw value together with its null flag, so an unset attribute is passed as
    // unset rather than as 0.
    errors = AttributeEngine.add(errors, Engine.instance._percentageDifference.validate(this._percentageDifference, this._percentageDifferenceNull, context,
        version));
    errors = AttributeEngine.add(errors, Engine.instance._distanceDifference.validate(this._distanceDifference, this._distanceDifferenceNull, context,
        version));
    return errors;
  }

  /*
   * (non-Javadoc)
   * 
   * @see selveria.cfmu.common.em.ModelObject#deepCopy(selveria.cfmu.common.em.engine.CopyContext)
   */
  public ProfileLengthDifference deepCopy(CopyContext context) {
    // Creates a bare instance and fills it through deepCopyAttributes.
    ProfileLengthDifference copy = new ProfileLengthDifference();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(ProfileLengthDifference copy, CopyContext context) {
    // The null flag is copied with the value, so an attribute unset here is also unset in the
    // copy, even though its hidden value is carried over.
    copy._percentageDifference = this._percentageDifference;
    copy._percentageDifferenceNull = this._percentageDifferenceNull;

    copy._distanceDifference = this._distanceDifference;
    copy._distanceDifferenceNull = this._distanceDifferenceNull;

  }

  /*
   * (non-Javadoc)
   * 
   * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject,
   * selveria.cfmu.common.em.engine.DeltaContext)
   */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    // The visited record is keyed on the pair of this object and the other one, so different
    // partners get separate entries.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else {
      context.setVisited(identityPair);
      // A null other side yields a null delta with left false and right true.
      if (o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else {
        // The cast relies on the matching type id. A null list means no attribute differs, and
        // delta then stays null.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((ProfileLengthDifference) o, context);
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null delta is stored, so an unchanged pair leaves no stored details.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(ProfileLengthDifference that, DeltaContext context) {
    List<AttributeDelta> deltas = null;
    // A delta policy registered for this type id limits and configures the comparison. Without
    // one, both attributes go through the engine's delta overload that takes no algorithm.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      // Unset attributes are boxed as null, so unset against set is visible to the engine. For
      // example, an unset percentage here against 5 on the other side passes (null, 5).
      deltas = AttributeEngine.add(deltas, Engine.instance._percentageDifference.delta((_percentageDifferenceNull ? null : Short.valueOf(_percentageDifference)),
          (that._percentageDifferenceNull ? null : Short.valueOf(that._percentageDifference)), context));
      deltas = AttributeEngine.add(deltas, Engine.instance._distanceDifference.delta((_distanceDifferenceNull ? null : Double.valueOf(_distanceDifference)),
          (that._distanceDifferenceNull ? null : Double.valueOf(that._distanceDifference)), context));
    }
    else {
      // Under a policy, only the attributes it lists are compared, each with the algorithm the
      // policy assigns; an attribute the policy omits never appears in the delta.
      if (classPolicy.containsAttribute(Attributes.percentageDifference)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.percentageDifference);
        deltas = AttributeEngine.add(deltas, Engine.instance._percentageDifference.delta((_percentageDifferenceNull ? null : Short.valueOf(_percentageDifference)),
            (that._percentageDifferenceNull ? null : Short.valueOf(that._percentageDifference)), algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.distanceDifference)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.distanceDifference);
        deltas = AttributeEngine.add(deltas, Engine.instance._distanceDifference.delta((_distanceDifferenceNull ? null : Double.valueOf(_distanceDifference)),
            (that._distanceDifferenceNull ? null : Double.valueOf(that._distanceDifference)), algorithm, context));
      }
    }
    // delta() treats a null result as no attribute difference and returns null for two objects of
    // the same type.
    return deltas;
  }

  /**
   * The attributes of ProfileLengthDifference.
   */
  public static enum Attributes implements Versioned {
    /**
     * All attributes of the class ProfileLengthDifference.
     */
    percentageDifference, distanceDifference;
    /*
     * (non-Javadoc)
     * 
     * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
     */
    public boolean isSupportedBy(NMVersion version) {
      // Every attribute is supported by every version.
      return true;
    }
  }
  
  /*
   * (non-Javadoc)
   * 
   * @see selveria.cfmu.common.em.Versioned#isSupportedBy(selveria.cfmu.cua.NMVersion)
   */
  public boolean isSupportedBy(NMVersion version) {
    // Supported by every version, so validateClass adds no unsupported-version error for an
    // instance of this class.
    return true;
  }

  /**
   * A static class, which provides access to the metamodel objects describing the
   * ProfileLengthDifference class.
   */
  public static class Engine extends ClassEngine {

    /**
     * The singleton instance.
     */
    public static final Engine instance = new Engine(ProfileLengthDifference.class, false, false);

    /**
     * The AttributeEngine for attribute "ProfileLengthDifference.percentageDifference".
     */
    public AttributeEngine<Attributes> _percentageDifference;

    /**
     * The AttributeEngine for attribute "ProfileLengthDifference.distanceDifference".
     */
    public AttributeEngine<Attributes> _distanceDifference;

    /**
     * Constructs an Engine for a ModelObject class. Engines only exist in the context of concrete
     * classes.
     * 
     * @param type
     *            The concrete class this Engine models.
     * @param isFinal
     *            Whether this class is final (cannot be extended).
     */
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      // The singleton is built with isAbstract and isFinal both false.
      super((Class) type, isAbstract, isFinal);
    }

    /**
     * Initialise the AttributeEngines, etc for this ComplexModelObject class.
     */
    @SuppressWarnings("unchecked")
    protected void initialise() {
      // The attribute engines are assigned only here, so Engine.instance._percentageDifference and
      // _distanceDifference stay null until this has run. deepEquals, validation and delta on
      // instances all read them.
      super.initialise();
      // Both attribute engines share one set of affecting validation contexts, so anything added
      // to it applies to both.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      // Percentage values get a short type engine and distance values a double type engine,
      // matching the field types; each is built with two null and two false arguments.
      TypeEngine percentageDefaultEngine = new ShortTypeEngine(null, null, false, false);
      // The contextual engine and optionality maps start empty, so no validation context has its
      // own engine or optionality for this attribute.
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> percentageContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> percentageContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _percentageDifference = (AttributeEngine) new AttributeEngine<Attributes>(Attributes.percentageDifference, false, percentageDefaultEngine,
          percentageContextualEngines, percentageContextualOptionality, affectingContexts);
      TypeEngine distanceDefaultEngine = new DoubleTypeEngine(null, null, false, false);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> distanceContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> distanceContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _distanceDifference = (AttributeEngine) new AttributeEngine<Attributes>(Attributes.distanceDifference, false, distanceDefaultEngine,
          distanceContextualEngines, distanceContextualOptionality, affectingContexts);

    }

    /*
     * (non-Javadoc)
     * 
     * @see selveria.cfmu.common.em.engine.ClassEngine#create()
     */
    public ProfileLengthDifference create() {
      // A new instance has both attributes unset, so its getters throw until the setters are
      // called.
      return new ProfileLengthDifference();
    }

  }

}
