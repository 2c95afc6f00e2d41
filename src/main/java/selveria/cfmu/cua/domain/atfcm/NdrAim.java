/*
 * Holds one reply record with seven attributes on top of Reply, and supplies the model-object
 * operations on it: deep equality, validation, deep copy and delta computation. Each operation
 * first runs the Reply version for the inherited attributes. It then hands each attribute declared
 * here, in one fixed order, to its own AttributeEngine held on the singleton
 * NdrAim.Engine.instance. Validation and delta record every visited object, or pair of objects, in
 * the supplied context, so a repeated or cyclic visit reuses the stored result instead of
 * recursing. The nested Attributes enumeration names the slots that delta policies refer to, and
 * the engine fields stay null until Engine.initialise has built them.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.cua.domain.DateAndHms;
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Attribute values are plain mutable fields and the setters perform no checks; the structural
 * rules live in the attribute engines and are applied only when validate is called.
 */
public class NdrAim extends Reply
{
  // ======================================
  // Section serialVersionUID
  // ======================================
  private static final long serialVersionUID = 1L;

  // ======================================
  // Section typeId
  // ======================================
  public static final String      TYPE_ID = "_atfcm_NdrAim";

  /** see {@link ModelObject#typeId()}. */
  public String typeId()
  {
    // delta compares this value between the two objects, and deltaAttributes uses the same TYPE_ID
    // as the key for finding a ClassDeltaPolicy in the context.
    return TYPE_ID;
  }

  /** see {@link ModelObject#deltaId()}. */
  public Object deltaId()
  {
    // The instance itself is its delta identity, so identity comes from the object and not from
    // any attribute value.
    return this;
  }

  /** see {@link ModelObject#typeId(Class)}. */
  public String typeId(Class<?> invokerClass)
  {
    String ret;
    // Both NdrAim and its direct superclass Reply map to this class's identifier; for example
    // typeId(Reply.class) on an NdrAim returns "_atfcm_NdrAim", while any other invoker class is
    // resolved by Reply.
    if(invokerClass == NdrAim.class ||
       invokerClass == NdrAim.class.getSuperclass())
    {
      ret = NdrAim.TYPE_ID;
    }
    else
    {
      ret = super.typeId(invokerClass);
    }
    return ret;
  }

  // ======================================
  // Section attributes
  // ======================================
  private String                  _aimReference;
  /**
   * Together with _aimReference above, these are the seven attributes declared by this class;
   * every operation below visits them in this same order, and Engine holds one attribute engine
   * for each under the same field name.
   */
  private MessageStatus           _messageStatus;
  private DateTime                _startDate;
  private DateTime                _endDate;
  private DateAndHms              _modified;
  private String                  _varDescription;
  /**
   * The setter stores the caller's array reference as given and the getter returns that same
   * reference, so later changes made to the array through either side show through this object.
   */
  private String[]                _graphicCharacterGroup;

  // ======================================
  // Section AIMReference accessors (READ-WRITE)
  // ======================================
  public void setAimReference (String value)
  {
    _aimReference = value;
  }

  public String getAimReference ()
  {
    return _aimReference;
  }

  // ======================================
  // Section messageStatus accessors (READ-WRITE)
  // ======================================
  public void setMessageStatus (MessageStatus value)
  {
    _messageStatus = value;
  }

  public MessageStatus getMessageStatus ()
  {
    return _messageStatus;
  }

  // ======================================
  // Section startDate accessors (READ-WRITE)
  // ======================================
  public void setStartDate (DateTime value)
  {
    _startDate = value;
  }

  public DateTime getStartDate ()
  {
    return _startDate;
  }

  // ======================================
  // Section endDate accessors (READ-WRITE)
  // ======================================
  public void setEndDate (DateTime value)
  {
    _endDate = value;
  }

  public DateTime getEndDate ()
  {
    return _endDate;
  }

  // ======================================
  // Section modified accessors (READ-WRITE)
  // ======================================
  public void setModified (DateAndHms value)
  {
    _modified = value;
  }

  public DateAndHms getModified ()
  {
    return _modified;
  }

  // ======================================
  // Section varDescription accessors (READ-WRITE)
  // ======================================
  public void setVarDescription (String value)
  {
    _varDescription = value;
  }

  public String getVarDescription ()
  {
    return _varDescription;
  }

  // ======================================
  // Section graphicCharacterGroup accessors (READ-WRITE)
  // ======================================
  public void setGraphicCharacterGroup (String[] value)
  {
    _graphicCharacterGroup = value;
  }

  public String[] getGraphicCharacterGroup ()
  {
    return _graphicCharacterGroup;
  }

  // ======================================
  // Section hashCode
  // and copy and deepCopy
  // ======================================
  public int hashCode()
  {
    // Only the Reply hash is used and none of the seven attributes declared here feeds into it, so
    // two objects that differ only in these attributes hash alike.
    int code = super.hashCode();

    return code;
  }

  /** <P>Performs a copy operation using the IEM as copy mode.</P>
   *  <P>See {@link #deepCopy(CopyContext)} for details.</P>
   */
  public NdrAim copy()
  {
    // A new CopyContext in IEM mode is built on each call and passed to every attribute copy made
    // for this object.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  // ======================================
  // Section equals
  // ======================================
  /** See {@link ModelObject#deepEquals(ComplexModelObject, EqualsContext)}.
   *  Use the superclass method and then compare the attributes
   *  declared by this class.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    // The same instance is equal without further checks; otherwise Reply's comparison must succeed
    // first, and a false result there skips the attribute checks entirely.
    boolean equals = (this == o);

    if ((!equals) && (super.deepEquals(o, context)))
    {
      // instanceof test here does the not null test
      if (o instanceof NdrAim)
      {
        NdrAim that = (NdrAim)o;
        // The && chain compares attributes in declaration order and stops at the first one whose
        // engine reports a difference; if o is not an NdrAim the result stays false even when
        // Reply's comparison passed.
        equals =
          Engine.instance._aimReference.deepEquals(this._aimReference, that._aimReference, context) &&
          Engine.instance._messageStatus.deepEquals(this._messageStatus, that._messageStatus, context) &&
          Engine.instance._startDate.deepEquals(this._startDate, that._startDate, context) &&
          Engine.instance._endDate.deepEquals(this._endDate, that._endDate, context) &&
          Engine.instance._modified.deepEquals(this._modified, that._modified, context) &&
          Engine.instance._varDescription.deepEquals(this._varDescription, that._varDescription, context) &&
          Engine.instance._graphicCharacterGroup.deepEquals(this._graphicCharacterGroup, that._graphicCharacterGroup, context);
      }
    }
    return equals;
  }

  // ======================================
  // Section validation
  // ======================================
  /**
   * See {@link ModelObject#validate(ValidateContext,
   *      selveria.cfmu.cua.NMVersion)}. Use the superclass method and
   *      then validate the attributes declared by
   *      this class. All the validation is delegated to the relevant engines
   */
  public ClassTypeValidationError validate(ValidateContext context,
                                           NMVersion version)
  {
    ClassTypeValidationError error = null;
    // Results are memoised per context, so validating the same object twice with one context
    // returns the stored result without running the checks again.
    if(context.wasVisited(this))
    {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // The object is marked visited before validation starts, so a reference cycle leading back
      // here takes the branch above instead of recursing; the details are stored only after
      // validateClass returns.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  /**
   * Subclasses may override to add validation using the subclass Engine.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context,
                                                   NMVersion version)
  {
    // Reply's class-level error comes first, and ClassTypeEngine.add merges it with this class's
    // attribute errors under this object's type id.
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList =
        validateAttributes(context, version);
    // This class produces no element-level errors and no keyed validation errors, so both are
    // passed as null.
    String[] emElementErrorsStr = null;
    Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(this.typeId(), error,
                               attributeValidationErrorList,
                               emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                            NMVersion version)
  {
    // The value returned by each add call replaces the variable, so the list is created, if at
    // all, by AttributeEngine.add, and entries follow attribute declaration order.
    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add(errors, Engine.instance._aimReference.
        validate(_aimReference, context, version));

    errors = AttributeEngine.add(errors, Engine.instance._messageStatus.
        validate(_messageStatus, context, version));

    errors = AttributeEngine.add(errors, Engine.instance._startDate.
        validate(_startDate, context, version));

    errors = AttributeEngine.add(errors, Engine.instance._endDate.
        validate(_endDate, context, version));

    errors = AttributeEngine.add(errors, Engine.instance._modified.
        validate(_modified, context, version));

    errors = AttributeEngine.add(errors, Engine.instance._varDescription.
        validate(_varDescription, context, version));

    errors = AttributeEngine.add(errors, Engine.instance._graphicCharacterGroup.
        validate(_graphicCharacterGroup, context, version));

    return errors;
  }

  // ======================================
  // Section deep copy
  // ======================================
  /** See {@link ModelObject#deepCopy(CopyContext)}.
   *  Just create a new instance of this class and call the deep copy
   *  method which takes a prebuilt object as parameter: {@link #deepCopyAttributes}.
   */
  public NdrAim deepCopy(CopyContext context)
  {
    // The new instance comes from the no-argument constructor, so its declared fields are filled
    // only by deepCopyAttributes.
    NdrAim copy = new NdrAim();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /** Copies the superclass attributes first, then the attributes
   *  of this class through their engines.
   */
  protected void deepCopyAttributes(NdrAim copy,
                                     CopyContext context)
  {
    // Reply's attributes are copied into the same target before the seven declared here.
    super.deepCopyAttributes(copy, context);

    // Each engine returns an Object, which is cast back to the field's type; the same context is
    // passed unchanged to each call.
    copy._aimReference = (String)Engine.instance._aimReference.deepCopy(this._aimReference, context);
    copy._messageStatus = (MessageStatus)Engine.instance._messageStatus.deepCopy(this._messageStatus, context);
    copy._startDate = (DateTime)Engine.instance._startDate.deepCopy(this._startDate, context);
    copy._endDate = (DateTime)Engine.instance._endDate.deepCopy(this._endDate, context);
    copy._modified = (DateAndHms)Engine.instance._modified.deepCopy(this._modified, context);
    copy._varDescription = (String)Engine.instance._varDescription.deepCopy(this._varDescription, context);
    copy._graphicCharacterGroup = (String[])Engine.instance._graphicCharacterGroup.deepCopy(this._graphicCharacterGroup, context);
  }

  // ======================================
  // Section delta
  // ======================================
  /** See {@link ModelObject#delta(ModelObject, DeltaContext)}.
   *  Compares null and type first, then delta the attributes
   *  declared by this class. All the delta computing is
   *  delegated to the engine related to the type.
   */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;

    // The pair (this, o) is the memo key, so the delta for a given left and right combination is
    // computed once per context.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if(context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      // The pair is marked before any work is done, so cyclic references that lead back to it stop
      // at the lookup above.
      context.setVisited(identityPair);

      // Check null first
      if(o == null)
      {
        // When o is null, the delta records only a null difference: left FALSE and right TRUE,
        // meaning this side is present and the other is null. No attributes are compared.
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if(!typeId().equals(o.typeId()))    // Check type different
      {
        // When the type ids differ, only the id change is recorded, left "_atfcm_NdrAim" and right
        // whatever o.typeId() returns, and no attributes are compared.
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // Classes are of same type, check attributes
        List<AttributeDelta> attributeDeltaList = deltaAttributes((NdrAim)o, context);
        // When deltaAttributes returns null, delta stays null, so the caller receives null for a
        // pair with no recorded attribute difference.
        if(attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          // The list is copied into an array sized exactly to it, because ClassTypeDelta takes its
          // attribute deltas as an array.
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null delta is stored as visited details; an unchanged pair is marked visited
      // but has nothing stored for it.
      if(delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  /**
   * Use the superclass version for the superclass attributes,
   * then call the engine for the values of this class.
   */
  protected List<AttributeDelta> deltaAttributes(NdrAim that,
                                                 DeltaContext context)
  {
    // Reply's attribute deltas come first, and this class's deltas are appended to the same list.
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);

    // The policy is looked up by this class's TYPE_ID. Without a policy, every declared attribute
    // is compared with its engine's default delta. With one, only the attributes the policy
    // contains are compared, each with the algorithm the policy gives for it.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
    if(classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas, Engine.instance._aimReference.
          delta(this._aimReference, that._aimReference, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._messageStatus.
          delta(this._messageStatus, that._messageStatus, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._startDate.
          delta(this._startDate, that._startDate, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._endDate.
          delta(this._endDate, that._endDate, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._modified.
          delta(this._modified, that._modified, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._varDescription.
          delta(this._varDescription, that._varDescription, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._graphicCharacterGroup.
          delta(this._graphicCharacterGroup, that._graphicCharacterGroup, context));
    }
    else
    {
      // Example: a policy that contains only startDate and endDate yields deltas for those two
      // fields alone, even when aimReference differs.
      if(classPolicy.containsAttribute(Attributes.aimReference))
      {
        TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm)classPolicy.getTypeDeltaAlgorithm(Attributes.aimReference);
        deltas = AttributeEngine.add(deltas, Engine.instance._aimReference.
            delta(this._aimReference, that._aimReference, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.messageStatus))
      {
        TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm)classPolicy.getTypeDeltaAlgorithm(Attributes.messageStatus);
        deltas = AttributeEngine.add(deltas, Engine.instance._messageStatus.
            delta(this._messageStatus, that._messageStatus, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.startDate))
      {
        TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm)classPolicy.getTypeDeltaAlgorithm(Attributes.startDate);
        deltas = AttributeEngine.add(deltas, Engine.instance._startDate.
            delta(this._startDate, that._startDate, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.endDate))
      {
        TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm)classPolicy.getTypeDeltaAlgorithm(Attributes.endDate);
        deltas = AttributeEngine.add(deltas, Engine.instance._endDate.
            delta(this._endDate, that._endDate, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.modified))
      {
        TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm)classPolicy.getTypeDeltaAlgorithm(Attributes.modified);
        deltas = AttributeEngine.add(deltas, Engine.instance._modified.
            delta(this._modified, that._modified, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.varDescription))
      {
        TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm)classPolicy.getTypeDeltaAlgorithm(Attributes.varDescription);
        deltas = AttributeEngine.add(deltas, Engine.instance._varDescription.
            delta(this._varDescription, that._varDescription, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.graphicCharacterGroup))
      {
        TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm)classPolicy.getTypeDeltaAlgorithm(Attributes.graphicCharacterGroup);
        deltas = AttributeEngine.add(deltas, Engine.instance._graphicCharacterGroup.
            delta(this._graphicCharacterGroup, that._graphicCharacterGroup, algorithm, context));
      }
    }
    return deltas;
  }

  // ======================================
  // Section class slots
  // ======================================
  /**
   * Version must also be implemented for attributes
   */
  public static enum Attributes implements Versioned
  {
    // inherited
    timeStamp,
    /**
     * timeStamp and error have no fields in this class; the remaining seven constants match the
     * fields declared above one for one.
     */
    error,
    // declared by this class
    aimReference,
    messageStatus,
    startDate,
    endDate,
    modified,
    varDescription,
    graphicCharacterGroup;

    /**
     * The switch has only a default branch, so every constant, inherited or declared, reports
     * support for any NMVersion, and the argument is never read.
     */
    public boolean isSupportedBy(NMVersion version)
    {
      switch (this)
      {
        default:
          return true;
      }
    }
  }

  /**
   * Version must also be implemented for the class
   */
  public boolean isSupportedBy(NMVersion version)
  {
    // The class reports support for every version, and the argument is not read.
    return true;
  }

  // ======================================
  // Section EngineObject
  // ======================================
  /**
   * Engine for this class.
   */
  public static class Engine extends Reply.Engine
  {
    /**
     * Singleton instance of this engine.
     */
    public static final Engine instance = new Engine(NdrAim.class, false, false);

    // attribute engines, typed with the Attributes enumeration
    public AttributeEngine<NdrAim.Attributes> _aimReference;

    /**
     * Each attribute engine is assigned only in initialise and is null until then, so any
     * operation that dereferences one before initialise has run would fail.
     */
    public AttributeEngine<NdrAim.Attributes> _messageStatus;

    public AttributeEngine<NdrAim.Attributes> _startDate;

    public AttributeEngine<NdrAim.Attributes> _endDate;

    public AttributeEngine<NdrAim.Attributes> _modified;

    public AttributeEngine<NdrAim.Attributes> _varDescription;

    public AttributeEngine<NdrAim.Attributes> _graphicCharacterGroup;

    /**
     * The constructor is protected, so outside code reaches this engine through the instance
     * field; for NdrAim the flags are passed as not abstract and not final.
     */
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super(type, isAbstract, isFinal);
    }

    protected void initialise()
    {
      // Reply's engine is initialised first, then the seven attribute engines in declaration
      // order.
      super.initialise();
      // The same set instance is passed to all seven attribute engines built below.
      HashSet<ValidationContext> affectingContexts =
        new HashSet<ValidationContext>();

      // aimReference is handled through the AimReferenceEngine type definition; its contextual
      // engine map and optionality map are empty, so no context-specific engine or presence is
      // given for it.
      TypeEngine defaultEngine =
        new TypedefTypeEngine(AimReferenceEngine.instance);
      Map<ValidationContext, TypeEngine> contextualEngines =
        new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality =
        new HashMap<ValidationContext, AttributePresence>();

      // The second argument is false here and for every other attribute except startDate and
      // endDate.
      _aimReference = new AttributeEngine<NdrAim.Attributes>(
          Attributes.aimReference,
          false,
          defaultEngine,
          contextualEngines,
          contextualOptionality,
          affectingContexts);

      // messageStatus is handled by an enumeration engine over MessageStatus.
      TypeEngine defaultEngine1 =
        new EnumTypeEngine(MessageStatus.Engine.instance);
      Map<ValidationContext, TypeEngine> contextualEngines1 =
        new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality1 =
        new HashMap<ValidationContext, AttributePresence>();

      _messageStatus = new AttributeEngine<NdrAim.Attributes>(
          Attributes.messageStatus,
          false,
          defaultEngine1,
          contextualEngines1,
          contextualOptionality1,
          affectingContexts);

      // startDate and endDate each get their own ClassTypeEngine over DateTime, and they are the
      // only attributes built with true as the second argument.
      TypeEngine defaultEngine2 =
        new ClassTypeEngine(DateTime.Engine.instance);
      Map<ValidationContext, TypeEngine> contextualEngines2 =
        new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality2 =
        new HashMap<ValidationContext, AttributePresence>();

      _startDate = new AttributeEngine<NdrAim.Attributes>(
          Attributes.startDate,
          true,
          defaultEngine2,
          contextualEngines2,
          contextualOptionality2,
          affectingContexts);

      TypeEngine defaultEngine3 =
        new ClassTypeEngine(DateTime.Engine.instance);
      Map<ValidationContext, TypeEngine> contextualEngines3 =
        new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality3 =
        new HashMap<ValidationContext, AttributePresence>();

      _endDate = new AttributeEngine<NdrAim.Attributes>(
          Attributes.endDate,
          true,
          defaultEngine3,
          contextualEngines3,
          contextualOptionality3,
          affectingContexts);

      // modified is handled by a class engine over DateAndHms.
      TypeEngine defaultEngine4 =
        new ClassTypeEngine(DateAndHms.Engine.instance);
      Map<ValidationContext, TypeEngine> contextualEngines4 =
        new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality4 =
        new HashMap<ValidationContext, AttributePresence>();

      _modified = new AttributeEngine<NdrAim.Attributes>(
          Attributes.modified,
          false,
          defaultEngine4,
          contextualEngines4,
          contextualOptionality4,
          affectingContexts);

      // varDescription is handled through the VarDescriptionEngine type definition.
      TypeEngine defaultEngine5 =
        new TypedefTypeEngine(VarDescriptionEngine.instance);
      Map<ValidationContext, TypeEngine> contextualEngines5 =
        new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality5 =
        new HashMap<ValidationContext, AttributePresence>();

      _varDescription = new AttributeEngine<NdrAim.Attributes>(
          Attributes.varDescription,
          false,
          defaultEngine5,
          contextualEngines5,
          contextualOptionality5,
          affectingContexts);

      // graphicCharacterGroup is an array engine whose elements are each handled through the
      // GraphicCharacterGroupEngine type definition.
      TypeEngine defaultEngine6 =
        new ArrayTypeEngine(
            null,
            null,
            false,
            false,
            false,
            false,
            new TypedefTypeEngine(GraphicCharacterGroupEngine.instance));
      Map<ValidationContext, TypeEngine> contextualEngines6 =
        new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality6 =
        new HashMap<ValidationContext, AttributePresence>();

      _graphicCharacterGroup = new AttributeEngine<NdrAim.Attributes>(
          Attributes.graphicCharacterGroup,
          false,
          defaultEngine6,
          contextualEngines6,
          contextualOptionality6,
          affectingContexts);
    }

    /**
     * Returns an empty instance with every declared field null, the same starting point deepCopy
     * uses.
     */
    public NdrAim create()
    {
      return new NdrAim();
    }
  }
}
