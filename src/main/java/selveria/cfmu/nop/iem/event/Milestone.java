package selveria.cfmu.nop.iem.event;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.LongTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.BackendIdEngine;
import selveria.cfmu.common.iem.DateTimeEngine;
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
import selveria.cfmu.portal.iem.StyledText;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Exchange-model class with four attributes. plannedDate is held as a primitive long plus a
 * separate null flag, so every copy, compare, validate and delta step must carry both.
 */
public final class Milestone implements ModelClass {

  // Serial version UID ========================
  private static final long serialVersionUID = 1L;

  // Fields ====================================
  private String _id;
  private StyledText _description;
  private MilestoneType _type;
  private long _plannedDate;
  /**
   * Starts true, so a new Milestone reports plannedDate as undefined until setPlannedDate is
   * called. While the flag is true, _plannedDate is ignored.
   */
  private boolean _plannedDateNull = true;

  // ** From ModelObject interface ************************************

  /**
   * @see ModelObject#typeId()
   */
  @Override
  public String typeId() {
    return TYPE_ID;
  }

  /**
   * @see ModelObject#deltaId()
   */
  public Object deltaId() {
    return this;
  }

  /**
   * Type ID (<code>nop_event_Milestone</code>).
   */
  public static final String TYPE_ID = "nop_event_Milestone";

  /**
   * The attributes of the class,
   * each value returns its <code>Versioned</code> information
   *
   */
  public enum Attributes implements Versioned{
    id, description, type, plannedDate;

    @Override
    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  };

  /**
   * @see ModelObject#typeId(Class<?>)
   */
  public String typeId(Class<?> invokerClass) {
    return typeId();
  }

  // ** To set and get fields ****************************************



  /**
   * Setter for field <code>id</code>
   *
   * @param _id
   */
  public void setId(String _id) {
    this._id = _id;
  }
  /**
   * Getter for field <code>id</code>
   *
   * @return the value for the field
   */
  public String getId() {
    return this._id;
  }



  /**
   * Setter for field <code>description</code>
   *
   * @param _description
   */
  public void setDescription(StyledText _description) {
    this._description = _description;
  }
  /**
   * Getter for field <code>description</code>
   *
   * @return the value for the field
   */
  public StyledText getDescription() {
    return this._description;
  }



  /**
   * Setter for field <code>type</code>
   *
   * @param _type
   */
  public void setType(MilestoneType _type) {
    this._type = _type;
  }
  /**
   * Getter for field <code>type</code>
   *
   * @return the value for the field
   */
  public MilestoneType getType() {
    return this._type;
  }



  /**
   * Setter for field <code>plannedDate</code>
   *
   * @param _plannedDate
   */
  public void setPlannedDate(long _plannedDate) {
    this._plannedDate = _plannedDate;
    // Clearing the flag is what makes the stored value visible to the getter, the equality check,
    // validation and delta.
    this._plannedDateNull = false;
  }

  /**
   * Getter for field <code>plannedDate</code>
   *
   * @return the value for the field
   * @throws UndefinedPrimitiveFieldException if the value is null
   */
  public long getPlannedDate() {
    // Throws instead of returning _plannedDate, which may be 0 or a value left over from before
    // setPlannedDateNull.
    if (this._plannedDateNull) {
      throw new UndefinedPrimitiveFieldException(Attributes.plannedDate.name());
    }
    return this._plannedDate;
  }

  /**
   * Use to set <code>plannedDate</code> to null
   */
  public void setPlannedDateNull() {
    // Only the flag changes; the old _plannedDate stays in the field but is hidden behind the
    // flag.
    this._plannedDateNull = true;
  }

  /**
   * Test if <code>plannedDate</code> is null
   *
   * @return true if <code>plannedDate</code> is null, false if not
   */
  public boolean isPlannedDateNull() {
    return this._plannedDateNull;
  }



  // ** Standard methods *********************************************

  /**
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode() {
    // Only _id feeds the hash, so changing description, type or plannedDate leaves hashCode
    // unchanged. Equal objects must still hash alike, so _id has to stay part of deepEquals.
    int code  = 0;
    int shift = 0;
      code += ((this._id != null) ? this._id.hashCode(): 0) << shift;
      shift += 4;

    return code;
  }

  /**
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public final boolean equals(Object o) {
    // Each call builds a fresh IEM EqualsContext. Anything that is not a ComplexModelObject is
    // unequal, and deepEquals further requires a Milestone.
    if (o instanceof ComplexModelObject)
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    else return false;
  }



  // ** Validation methods ***********************************************

  /**
   * NM version that the class is validated against when no version is given
   */
  private static final NMVersion CURRENT_VERSION =
    NMVersion.getNMVersion(new int[]{24, 0, 0});

  /**
   * To validate this class in the default (DEFAULT) validation context
   *
   * @param role the role for which the class must be validated
   * @return the detailed errors
   */
  @Override
  public final ClassTypeValidationError validate(String role) {
    // Without an explicit version, validation runs against NM version 24.0.0.
    return validate(role, CURRENT_VERSION);
  }

  /**
   * To validate this class in the default (DEFAULT) validation context
   * with the specified version
   *
   * @param role the role for which the class must be validated
   * @param version the version against which the validation is performed
   * @return the detailed errors
   */
  @Override
  public final ClassTypeValidationError validate(final String role,final NMVersion version) {
    // Wraps the role in the DEFAULT validation context for the IEM model.
    return validate(new ValidateContext(ExchangeModelType.IEM,ValidationContext.DEFAULT,role),version);
  }


  @Override
  public ClassTypeValidationError validate(ValidateContext context){
    return validate(context, CURRENT_VERSION);
  }

  /**
   * @see ModelClass#validate(ValidateContext, NMVersion)
   */
  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version){
    // Each object is validated once per context. A second visit returns the stored result, which
    // stops endless recursion on cyclic or shared object graphs.
    ClassTypeValidationError error = null;
    if (context.wasVisited(this))
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    else{
      // Marked visited before validateClass runs, so a cycle leading back here finds it visited
      // while its details are not yet stored.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }


  /**
   * Validates the class against the version and its attributes
   *
   * @param context the validation context
   * @param version the version against which the validation is performed
   * @return the detailed errors
   */

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version){
    ClassTypeValidationError error  = null;

    // isSupportedBy always returns true in this class, so error is still null when
    // ClassTypeEngine.add is reached.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    // This class has no element-level or rule-level errors of its own, so both are passed as null.
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error,
                attributeValidationErrorList,  emElementErrorsStr,
                validationErrorsStr);

  }


  /**
   * @see ModelClass#copy()
   */
  @Override
  public Milestone copy(){
    // Runs in a fresh IEM CopyContext; see deepCopyAttributes for what gets copied.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }


  /**
   * @see ModelClass#delta(ModelObject)
   */
  @Override
  public final ClassTypeDelta delta(ModelObject o){
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }


  /**
   * @see ModelClass#deepCopy(CopyContext)
   */
  @Override
  public Milestone deepCopy(CopyContext context) {
    Milestone copy = new Milestone();

    deepCopyAttributes(copy, context);

    return copy;
  }


  /**
   * Copies the attributes into the copy (this and copy are exactly of the same class type)
   *
   * @param copy where to copy into
   * @param context the context
   */
  protected void deepCopyAttributes(Milestone copy,
                                    CopyContext context) {

    // Object attributes go through their attribute engines with the shared context, so shared or
    // cyclic references are handled by the context.
    copy._id = (String) Engine.instance._id.deepCopy(this._id, context);
    copy._description = (StyledText) Engine.instance._description.deepCopy(this._description, context);
    copy._type = (MilestoneType) Engine.instance._type.deepCopy(this._type, context);

    // The raw value is copied even when the flag is true, so a copy keeps any hidden leftover
    // value along with the flag.
    copy._plannedDate = this._plannedDate;
    copy._plannedDateNull = this._plannedDateNull;
  }

  /**
   * @see ModelClass#delta(ModelObject, DeltaContext)
   */
  @Override
  public ClassTypeDelta delta(ModelObject o,
                              DeltaContext context){
    // Return value
    ClassTypeDelta delta = null;

    // Deltas are memoised per (this, o) pair, so each pair is compared only once within a context.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair))
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    else {
      //Mark it as visited.
      context.setVisited(identityPair);
      // Other side is null: the delta records this as non-null (left false) and o as null (right
      // true), and attributes are not compared.
      if (o == null) {
        // Null delta
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else {
        // Different type ids: only the type id difference is reported, and attributes are not
        // compared.
        if (!typeId().equals(o.typeId())) {
          // Typeid delta
          delta = new ClassTypeDelta();
          StringTypeDelta typeIdDelta = new StringTypeDelta();
          typeIdDelta.setLeft(typeId());
          typeIdDelta.setRight(o.typeId());
          delta.setTypeIdDelta(typeIdDelta);
        }
        else {
          // The cast relies on an equal typeId meaning o is a Milestone.
          List<AttributeDelta> attributeDeltaList = deltaAttributes((Milestone) o, context);
          // A null list means no attribute differs, so delta stays null, which is the result for
          // "no difference".
          if (attributeDeltaList != null) {
            delta = new ClassTypeDelta();
            delta.setTypeId(typeId());
            AttributeDelta[] attributeDeltas = new
                      AttributeDelta[attributeDeltaList.size()];
            attributeDeltaList.toArray(attributeDeltas);
            delta.setAttributeDeltas(attributeDeltas);
          }          
        }
      }
      // A pair with no differences is marked visited but stores no details.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  /**
   * Identity short-circuits to true. Fields are compared in declaration order and stop at the
   * first mismatch; plannedDate passes both value and null flag to its engine.
   */
  public boolean deepEquals(ComplexModelObject object, EqualsContext context){
    boolean equals = (this == object);

    if (!equals && (object instanceof Milestone)) {
      Milestone that = (Milestone)object;
      equals =
           Engine.instance._id.deepEquals(this._id, that._id, context)
        && Engine.instance._description.deepEquals(this._description, that._description, context)
        && Engine.instance._type.deepEquals(this._type, that._type, context)
        && Engine.instance._plannedDate.deepEquals(this._plannedDate, this._plannedDateNull, that._plannedDate, that._plannedDateNull, context);
    }

    return equals;
  }


  /**
   * @return true, the class is supported by every version
   */
  public boolean isSupportedBy(NMVersion version){
    return true;
  }


  /**
   * Validates each attribute with its engine
   *
   * @param context the validation context
   * @param version the version against which the validation is performed
   * @return the attribute errors, or null if there are none
   */

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version){
    List<AttributeValidationError> errors  = null; 

    errors = AttributeEngine.add(errors, Engine.instance._id.validate(this._id, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._description.validate(this._description, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._type.validate(this._type, context, version));
    // The engine receives the null flag, so an undefined date is validated as absent rather than
    // as 0.
    errors = AttributeEngine.add(errors, Engine.instance._plannedDate.validate(this._plannedDate, this._plannedDateNull, context, version));


    return errors;

  }


  /**
   * Delta for attributes
   *
   * @param that the other object
   * @param context the context
   * @return the delta for the attributes for those that are applicable in the context
   */
  protected List<AttributeDelta> deltaAttributes(Milestone that,
                                      DeltaContext context) {

    List<AttributeDelta> deltas = null;
    // The policy is looked up by the same string as TYPE_ID. Without a policy, all four attributes
    // are compared with their default algorithms; with one, only the listed attributes are
    // compared, each with its configured algorithm.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy("nop_event_Milestone");
    if (classPolicy == null){
      deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._description.delta(this._description, that._description, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(this._type, that._type, context));
      // An undefined date is boxed as null. Two undefined dates therefore compare equal even if
      // their hidden stored values differ, and an undefined date differs from any set one.
      deltas = AttributeEngine.add(deltas, Engine.instance._plannedDate.delta(this._plannedDateNull ? null : this._plannedDate, that._plannedDateNull ? null : that._plannedDate, context));
    }
    else{
      if (classPolicy.containsAttribute(Attributes.id)){
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
        deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.description)){
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.description);
        deltas = AttributeEngine.add(deltas, Engine.instance._description.delta(this._description, that._description, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.type)){
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
        deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(this._type, that._type, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.plannedDate)){
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.plannedDate);
        deltas = AttributeEngine.add(deltas, Engine.instance._plannedDate.delta(this._plannedDateNull ? null : this._plannedDate, that._plannedDateNull ? null : that._plannedDate, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * Engine for this class
   */
  public final static class Engine extends ClassEngine {

    /**
     * This is the singleton instance of this class 
     */
    public final static Engine instance = new Engine(Milestone.class, false, true);



    // Attribute id
    public AttributeEngine<Attributes> _id;
    // Attribute description
    public AttributeEngine<Attributes> _description;
    // Attribute type
    public AttributeEngine<Attributes> _type;
    // Attribute plannedDate
    public AttributeEngine<Attributes> _plannedDate;

    /**
     * Constructor. All parameters are passed to the super class
     *
     * @param type the class managed by the engine
     * @param isAbstract true is class is abstract
     * @param isFinal true if class is final (cannot be specialised)
     */
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    @Override
    protected void initialise(){
      // The super class is initialised before the attribute engines are built.
      super.initialise();

      // Validation contexts shared by all attributes
      Set<ValidationContext> affectedValidationContexts = new HashSet<ValidationContext>();
      affectedValidationContexts.add(ValidationContext.DRON_NO_VALIDATION_EVENT);
      affectedValidationContexts.add(ValidationContext.DRON_CREATE_EVENT);
      affectedValidationContexts.add(ValidationContext.DRON_UPDATE_EVENT);

      // Attribute id
      TypeEngine defaultEngine = new TypedefTypeEngine(BackendIdEngine.instance);
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      contextualEngines.put(ValidationContext.DRON_NO_VALIDATION_EVENT, defaultEngine);
      contextualOptionality.put(ValidationContext.DRON_NO_VALIDATION_EVENT,null);
      contextualEngines.put(ValidationContext.DRON_CREATE_EVENT, defaultEngine);
      contextualOptionality.put(ValidationContext.DRON_CREATE_EVENT,null);
      contextualEngines.put(ValidationContext.DRON_UPDATE_EVENT, defaultEngine);
      contextualOptionality.put(ValidationContext.DRON_UPDATE_EVENT,null);
      this._id = new AttributeEngine(
        Attributes.id,
        true, // unique
        defaultEngine,
        contextualEngines,
        contextualOptionality,
        affectedValidationContexts);
      // Attribute description
      defaultEngine = new ClassTypeEngine(StyledText.Engine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      contextualEngines.put(ValidationContext.DRON_NO_VALIDATION_EVENT, new ClassTypeEngine(StyledText.Engine.instance));
      contextualOptionality.put(ValidationContext.DRON_NO_VALIDATION_EVENT,null);
      contextualEngines.put(ValidationContext.DRON_CREATE_EVENT, new ClassTypeEngine(StyledText.Engine.instance));
      contextualOptionality.put(ValidationContext.DRON_CREATE_EVENT,null);
      contextualEngines.put(ValidationContext.DRON_UPDATE_EVENT, new ClassTypeEngine(StyledText.Engine.instance));
      contextualOptionality.put(ValidationContext.DRON_UPDATE_EVENT,null);
      this._description = new AttributeEngine(
        Attributes.description,
        false, // unique
        defaultEngine,
        contextualEngines,
        contextualOptionality,
        affectedValidationContexts);
      // Attribute type
      defaultEngine = new EnumTypeEngine(MilestoneType.Engine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      contextualEngines.put(ValidationContext.DRON_NO_VALIDATION_EVENT, new EnumTypeEngine(MilestoneType.Engine.instance));
      contextualOptionality.put(ValidationContext.DRON_NO_VALIDATION_EVENT,null);
      contextualEngines.put(ValidationContext.DRON_CREATE_EVENT, new EnumTypeEngine(MilestoneType.Engine.instance));
      contextualOptionality.put(ValidationContext.DRON_CREATE_EVENT,null);
      contextualEngines.put(ValidationContext.DRON_UPDATE_EVENT, new EnumTypeEngine(MilestoneType.Engine.instance));
      contextualOptionality.put(ValidationContext.DRON_UPDATE_EVENT,null);
      this._type = new AttributeEngine(
        Attributes.type,
        false, // unique
        defaultEngine,
        contextualEngines,
        contextualOptionality,
        affectedValidationContexts);
      // Attribute plannedDate
      defaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      contextualEngines.put(ValidationContext.DRON_NO_VALIDATION_EVENT, new LongTypeEngine(0l, null, false, false));
      contextualOptionality.put(ValidationContext.DRON_NO_VALIDATION_EVENT,null);
      contextualEngines.put(ValidationContext.DRON_CREATE_EVENT, new LongTypeEngine(0l, null, false, false));
      contextualOptionality.put(ValidationContext.DRON_CREATE_EVENT,null);
      contextualEngines.put(ValidationContext.DRON_UPDATE_EVENT, new LongTypeEngine(0l, null, false, false));
      contextualOptionality.put(ValidationContext.DRON_UPDATE_EVENT,null);
      this._plannedDate = new AttributeEngine(
        Attributes.plannedDate,
        false, // unique
        defaultEngine,
        contextualEngines,
        contextualOptionality,
        affectedValidationContexts);
    }

    @Override
    public Milestone create() {
      // The new instance has plannedDate undefined and all object fields null.
      return new Milestone();
    }


  }

}
