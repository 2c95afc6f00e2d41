package selveria.cfmu.cua.domain.env.ccams;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.common.em.engine.IntTypeEngine;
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

public class SsrCodeDefinition
    implements ModelClass {

  private static final long serialVersionUID = 1L;
  
  /**
   * Class identifier unique in namespace: SsrCodeDefinition
   **/
  public static final String TYPE_ID = "_env_ccams_SsrCodeDefinition";

  /**
  * Gets class identifier.
  * <p>
  * Class identifier unique in namespace: SsrCodeDefinition
  * </p>
  */
  public String typeId() {
          return TYPE_ID;
  }

  /**
   * Not settable, class doesn't have any delta id attribute
   */
  public Object deltaId() {
      // With no delta id attribute, the object itself serves as its own delta id.
      return this;
  }

  public String typeId(Class<?> invokerClass) {
          return typeId();
  }

  private SsrCodeUsage _usage;
  private int _priority;
  /**
   * Priority starts out unset; the int alone cannot express absence, so this flag carries it and
   * every comparison, validation and copy passes both.
   */
  private boolean _priorityNull = true;
  private SsrCodeRange[] _codeList;

  /**
   * Sets usage — The intended usage of the arrays of SSR.
   * @param usage
   */
  public void setUsage(SsrCodeUsage usage) {
    _usage = usage;
  }
  
  /**
   * Gets usage — The intended usage of the arrays of SSR.
   */
  public SsrCodeUsage getUsage() {
    return _usage;
  }

  /**
   * Sets priority — Priority of the given type (within the same applicability). It is mandatory that all instances of a 
   * type definition for a given domain applicability have different priorities.
   * @param priority
   */
  public void setPriority(int priority) {
    _priority = priority;
    _priorityNull = false;
  }
  
  /**
   * Gets priority — Priority of the given type (within the same applicability). It is mandatory that all instances of a 
   * type definition for a given domain applicability have different priorities.
   */
  public int getPriority() {
    // Throws while priority is unset, which is the initial state and the state after
    // setPriorityNull, so callers should check isPriorityNull first.
    if (_priorityNull) throw new UndefinedPrimitiveFieldException("priority");
    return _priority;
  }
  
  public void setPriorityNull() {
    // Only the flag changes, so the old number stays in _priority, but everything here reads the
    // flag first and treats the value as absent.
    _priorityNull = true;
  }

  public boolean isPriorityNull() {
    return _priorityNull;
  }

  /**
   * Sets codeList — An array of CodeRange instances. Each SsrCode contained in the list is associated with the given usage 
   * for the given component (per definition of that association contained in SsrCodeUsage definition).
   * @param codeList
   */
  public void setCodeList(SsrCodeRange[] codeList) {
    // The caller's array is stored as given, so later changes to its elements show through this
    // object.
    _codeList = codeList;
  }
  
  /**
   * Gets codeList — An array of CodeRange instances. Each SsrCode contained in the list is associated with the given usage 
   * for the given component (per definition of that association contained in SsrCodeUsage definition).
   */
  public SsrCodeRange[] getCodeList() {
    // Returns the stored array itself; use copy() for an independent deep copy.
    return _codeList;
  }

  //
  // Methods
  //

  /**
   * @return hash code for the object
   */
  public int hashCode() {

    // Always 0, so objects that deepEquals treats as equal always share a hash code whatever their
    // attribute values.
    int code = 0;

    return code;
  }

  /**
   * @return true if the objects are deeply equal
   */
  public final boolean equals(Object o1) {

    // Anything that is not a ComplexModelObject is unequal; deepEquals then also requires an
    // SsrCodeDefinition.
    if ( o1 instanceof ComplexModelObject ) 
      return deepEquals((ComplexModelObject)o1, new EqualsContext(ExchangeModelType.IEM));
    else return false;
  }
  
  /**
   * Model version used by the validate overloads that take no version argument.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  /**
   * Checks if this instance is semantically valid according to
   * validation rules provided AND for the current model version.
   *
   * @param validationType Type of validation on rules
   */
  public final ClassTypeValidationError validate(String validationType)
  {
    return validate(validationType, CURRENT_VERSION);
  }

  /**
   * Checks if this instance is semantically valid according to
   * validation rules provided AND for the provided model version.
   *
   * @param validationType Type of validation on rules
   * @param nmVersion Version of the model to take into account
   */
  public final ClassTypeValidationError validate(String validationType, NMVersion nmVersion)
  {
    return validate(new ValidateContext(ExchangeModelType.IEM,
                        ValidationContext.DEFAULT,
                        validationType), nmVersion);
  }

  /**
   * Checks if this instance is semantically valid according to
   * validation rules provided in the context AND for the current model version.
   *
   * @param context Type of validation on rules
   */
  public ClassTypeValidationError validate(ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }

  /**
   * Gets the delta between two model objects.
   * This AbstractModelObject instance being the left one and the other
   * one being the right one.
   */
  public final ClassTypeDelta delta(ModelObject right)
  {
    // Uses a fresh IEM delta context, so no memoised pairs carry over from earlier comparisons.
    return delta(right, new DeltaContext(ExchangeModelType.IEM));
  }

  public SsrCodeDefinition copy()
  {
      // Deep copy through the engines with a fresh IEM copy context, so the usage and code ranges
      // are copied as well, not only the references.
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }
  

  /**
   * Engine for model class: SsrCodeDefinition - use instance for access.
   */
  public static class Engine
      extends ClassEngine {

    public static final Engine instance = new Engine(SsrCodeDefinition.class, false, false);
    // Attributes
    public AttributeEngine<Attributes> _usage;
    public AttributeEngine<Attributes> _priority;
    public AttributeEngine<Attributes> _codeList;

    protected Engine(Class<?> type_, boolean isAbstract, boolean isFinal) {
      super((Class) type_, isAbstract, isFinal);
    }

    /**
     * Initialises the Engine.
     */
    protected void initialise() {
      super.initialise();

      // One set of affecting contexts is shared by all three attribute engines.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts_ = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      // Attributes
      TypeEngine defaultTypeEngine_u = new EnumTypeEngine(SsrCodeUsage.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualTypeEngines_u = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualMinOccurs_u = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _usage = new AttributeEngine<Attributes>(Attributes.usage,true,defaultTypeEngine_u,contextualTypeEngines_u,contextualMinOccurs_u,affectingContexts_);

      TypeEngine defaultTypeEngine_p = new IntTypeEngine(0, 9,false,true);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualTypeEngines_p = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualMinOccurs_p = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _priority = new AttributeEngine<Attributes>(Attributes.priority,false,defaultTypeEngine_p,contextualTypeEngines_p,contextualMinOccurs_p,affectingContexts_);

      TypeEngine defaultTypeEngine_c = new ArrayTypeEngine(null, null,false,false,false,false,new ClassTypeEngine(SsrCodeRange.Engine.instance));
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualTypeEngines_c = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualMinOccurs_c = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _codeList = new AttributeEngine<Attributes>(Attributes.codeList,true,defaultTypeEngine_c,contextualTypeEngines_c,contextualMinOccurs_c,affectingContexts_);
    }

    /**
     * Create a new model object of model class: SsrCodeDefinition.
     */
    public SsrCodeDefinition create() {

      return new SsrCodeDefinition();
    }
  }

  /**
   * Enumeration of the attributes of model class: SsrCodeDefinition.
   */
  public static enum Attributes implements Versioned {
      usage
    , priority
    , codeList
    ;

    /**
     * Every attribute is accepted for every model version.
     */
    public boolean isSupportedBy(NMVersion version) { return true; }

  }

  /**
   * Always true, so validateClass never reports an unsupported version for this class.
   */
  public boolean isSupportedBy(NMVersion version) { return true; }

  public boolean deepEquals(ComplexModelObject right, EqualsContext context)
  {
    // The same instance is equal at once, without comparing attributes.
    boolean returnValue = this == right;
    if ( ! returnValue && right instanceof SsrCodeDefinition)
    {
      SsrCodeDefinition that = (SsrCodeDefinition) right;
        returnValue = 
               Engine.instance._usage.deepEquals(_usage, that._usage, context)
            && Engine.instance._priority.deepEquals(_priority, _priorityNull, that._priority, that._priorityNull, context)
            && Engine.instance._codeList.deepEquals(_codeList, that._codeList, context);
    }
    return returnValue;
  }

  /**
   * Checks if this instance is semantically valid according to
   * validation rules provided AND for a given model version.
   */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error_ = null;

    // A context validates each instance once; later visits return the recorded result, which also
    // keeps cyclic object graphs from recursing forever.
    if (context.wasVisited(this)) {
      error_ = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else {
      // Marked visited before validating the attributes, so reaching this instance again during
      // its own validation does not validate it a second time.
      context.setVisited(this);
      error_ = validateClass(context, version);
      context.setVisitedDetails(this, error_);
    }

    return error_;
  }
  /**
   * Checks validity of this class according to rules provided AND
   * for a given model version.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    // Is class version supported?
    if(!isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    // Validate attributes
    List<AttributeValidationError> attributeValidationErrorList_ = validateAttributes(context, version);

    // Assemble and return validation error
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    return (ClassTypeValidationError) ClassTypeEngine.add(typeId(),error, attributeValidationErrorList_, emElementErrorsStr, validationErrorsStr);
  }

  /**
   * Checks validity of this class' attributes according to rules provided
   * AND for a given model version.
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    List<AttributeValidationError> errors_ = null;

    errors_ = AttributeEngine.add(errors_, Engine.instance._usage.validate(_usage, context, version));
    errors_ = AttributeEngine.add(errors_, Engine.instance._priority.validate(_priority, _priorityNull, context, version));
    // Errors from all three attributes are gathered into one list, so every invalid attribute is
    // reported, not just the first.
    errors_ = AttributeEngine.add(errors_, Engine.instance._codeList.validate(_codeList, context, version));

    return errors_;
  }

  public SsrCodeDefinition deepCopy(CopyContext context) {
    SsrCodeDefinition copy = new SsrCodeDefinition();
    // Attribute copying is split out and protected so a subclass can copy further attributes into
    // the same copy.
    deepCopyAttributes(copy, context);

    return copy;
  }

  /**
   * Perform the effective copy of this class' attributes
   */
  protected void deepCopyAttributes(SsrCodeDefinition copy, CopyContext context) {

    // Copy of declared attributes
    copy._usage = (SsrCodeUsage) Engine.instance._usage.deepCopy(_usage, context);
    // Priority is a primitive plus its flag, so both are copied directly and no engine deep copy
    // is needed; both must go together or an unset priority would turn set.
    copy._priority = _priority;
    copy._priorityNull = _priorityNull;
    copy._codeList = (SsrCodeRange[]) Engine.instance._codeList.deepCopy(_codeList, context);

  }

  /**
   * Gets the delta between two model objects
   */
  public ClassTypeDelta delta(ModelObject right, DeltaContext context)
  {
    ClassTypeDelta delta_ = null;
    IdentityPair<ModelObject> idpair_ = new IdentityPair<ModelObject>(this, right);
    // Deltas are memoised per (left, right) identity pair within the context, like validation, so
    // shared or cyclic references are compared once.
    if  (context.wasVisited(idpair_))
      delta_ = (ClassTypeDelta) context.getVisitedDetails(idpair_);
    else
    {
      context.setVisited(idpair_);
      // Comparing against null gives a delta holding only a null flag, false on the left and true
      // on the right, with no attribute deltas.
      if (right==null)
      {
        delta_ = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta_.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(right.typeId()))
      {
        delta_ = new ClassTypeDelta();

        StringTypeDelta stringDelta = new StringTypeDelta();
        stringDelta.setLeft(typeId());
        stringDelta.setRight(right.typeId());
        delta_.setTypeIdDelta(stringDelta);

      }
      else
      {
        // Reached only when right reports the same type id, and the cast depends on that id
        // belonging to this class.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((SsrCodeDefinition) right, context);
        // A null list means no attribute differed, so the result stays null; a null delta
        // therefore means the two objects are equal.
        if (attributeDeltaList != null)
        {
          delta_ = new ClassTypeDelta();
          delta_.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta_.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null delta is stored as the pair's details; equal objects leave the pair marked
      // visited with nothing recorded.
      if (delta_ != null)
      {
        context.setVisitedDetails(idpair_, delta_);
      }
    }
    return delta_;
  }

  /**
   * Gets the delta of all attributes of 2 model objects.
   */
  protected List<AttributeDelta> deltaAttributes(SsrCodeDefinition that, DeltaContext context)
  {
    List<AttributeDelta> deltaAttributes_ = null;
    // Without a policy for this type, all three attributes are compared with default algorithms;
    // with one, only the attributes it lists are compared, each with its own algorithm.
    ClassDeltaPolicy policy_ = context.getPolicy(TYPE_ID);
    if ( policy_ == null)
    {
      deltaAttributes_ = AttributeEngine.add(deltaAttributes_, Engine.instance._usage.delta(_usage, that._usage, context));
      // An unset side becomes null instead of its stored int, so a stale number left by
      // setPriorityNull never shows as a difference.
      deltaAttributes_ = AttributeEngine.add(deltaAttributes_, Engine.instance._priority.delta(_priorityNull? null : _priority, that._priorityNull? null : that._priority, context));
      deltaAttributes_ = AttributeEngine.add(deltaAttributes_, Engine.instance._codeList.delta(_codeList, that._codeList, context));
    }
    else
    {
      if (policy_.containsAttribute(Attributes.usage))
      {
        TypeDeltaAlgorithm algorithm_ = policy_.getTypeDeltaAlgorithm(Attributes.usage);
        deltaAttributes_ = AttributeEngine.add(deltaAttributes_, Engine.instance._usage.delta(_usage, that._usage, algorithm_, context));
      }

      if (policy_.containsAttribute(Attributes.priority))
      {
        TypeDeltaAlgorithm algorithm_ = policy_.getTypeDeltaAlgorithm(Attributes.priority);
        deltaAttributes_ = AttributeEngine.add(deltaAttributes_, Engine.instance._priority.delta(_priorityNull? null : _priority, that._priorityNull? null : that._priority, algorithm_, context));
      }

      if (policy_.containsAttribute(Attributes.codeList))
      {
        TypeDeltaAlgorithm algorithm_ = policy_.getTypeDeltaAlgorithm(Attributes.codeList);
        deltaAttributes_ = AttributeEngine.add(deltaAttributes_, Engine.instance._codeList.delta(_codeList, that._codeList, algorithm_, context));
      }

    }
    return deltaAttributes_;
  }

}
