package selveria.cfmu.headline_news.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.BackendIdEngine;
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
import java.util.Set;

/**
 * ICD Internal Model.
 * Version of a formatted headline news  message.
 */
public class HeadlineNewsItemVersion implements selveria.cfmu.common.em.ModelClass
{

  private static final long serialVersionUID = 1L;

  // Helper and its setter method 
  private static Helper helper;

  /**
   * Initialise EM Model with the given Helper.
   *
   * @param helper helper object to bind with the Model
   */
  public static void initialise(Helper helper)
  {
    // The helper is static, so one instance serves every HeadlineNewsItemVersion; until this is
    // called it stays null and validateClass runs no custom checks.
    HeadlineNewsItemVersion.helper = helper;
  }


  //
  // EM Model Object Type Identifier
  //
  public static final String TYPE_ID = "headline__news_HeadlineNewsItemVersion";

  public String typeId()
  {
    return TYPE_ID;
  }


  /**
   * Return identifier for simple or typedef delta objects.
   *
   * @return identifier for simple or typedef delta objects
   */
  public Object deltaId()
  {
    // The object itself serves as its delta identifier.
    return this;
  }


  /**
   * Return Type Id for the given invoker class.
   *
   * @param invokerClass
   *            class whose methods has requested the type Id. Typically the caller
   *            uses {@linkplain Object#getClass() getClass()} to do so.
   *
   * @return type id of this model object
   */
  public String typeId(Class<?> invokerClass)
  {
    // Updated version of the model has been implemented
    return typeId();
  }


  //
  // List of Attributes
  //
  private HeadlineNewsItem _item;
  private String _versionId;
  private boolean _minorVersion;
  private boolean _draft;
  private boolean _notified;


  public void setItem(HeadlineNewsItem item)
  {
    this._item = item;
  }

  public HeadlineNewsItem getItem()
  {
    return _item;
  }



  public void setVersionId(String versionId)
  {
    this._versionId = versionId;
  }

  public String getVersionId()
  {
    return _versionId;
  }



  /**
   * Each boolean attribute keeps a separate null flag because a primitive cannot hold null; the
   * flag starts true, so a new instance reports all three booleans as unset.
   */
  private boolean _minorVersionNull = true;

  public void setMinorVersion(boolean minorVersion)
  {
    this._minorVersion = minorVersion;
    _minorVersionNull = false;
  }

  public boolean getMinorVersion()
  {
    if (_minorVersionNull)
    {
      // An unset boolean is reported by exception rather than read as false, so callers must check
      // isMinorVersionNull first.
      throw new UndefinedPrimitiveFieldException(Attributes.minorVersion.name());
    }

    return _minorVersion;
  }

  public void setMinorVersionNull()
  {
    // Only the flag is cleared; the old value stays in the field but is hidden by the getter,
    // equality, validation and delta.
    _minorVersionNull = true;
  }

  public boolean isMinorVersionNull()
  {
    return _minorVersionNull;
  }



  private boolean _draftNull = true;

  public void setDraft(boolean draft)
  {
    this._draft = draft;
    _draftNull = false;
  }

  public boolean getDraft()
  {
    if (_draftNull)
    {
      throw new UndefinedPrimitiveFieldException(Attributes.draft.name());
    }

    return _draft;
  }

  public void setDraftNull()
  {
    _draftNull = true;
  }

  public boolean isDraftNull()
  {
    return _draftNull;
  }



  private boolean _notifiedNull = true;

  public void setNotified(boolean notified)
  {
    this._notified = notified;
    _notifiedNull = false;
  }

  public boolean getNotified()
  {
    if (_notifiedNull)
    {
      throw new UndefinedPrimitiveFieldException(Attributes.notified.name());
    }

    return _notified;
  }

  public void setNotifiedNull()
  {
    _notifiedNull = true;
  }

  public boolean isNotifiedNull()
  {
    return _notifiedNull;
  }



  /**
   * The constant names are used in UndefinedPrimitiveFieldException messages and as the keys a
   * ClassDeltaPolicy selects attributes by, so renaming one changes both.
   */
  public enum Attributes
    implements
      selveria.cfmu.common.em.Versioned
  {
    item,
    versionId,
    minorVersion,
    draft,
    notified;


    public boolean isSupportedBy(NMVersion version)
    {
      // Updated version of the attribute is implemented by current model.
      return true; 
    }

  }

  public boolean isSupportedBy(NMVersion version)
  {
    // Updated version of this class is implemented by current model.
    return true; 
  }


  /**
   * Helper callback interface. This interface can be implemented
   * by user to add functionality which cannot be generated, eg custom
   * validators, or called in specific places in class methods.
   */
  public interface Helper
  {
    /**
     * Callback method to validate the model object.
     *
     * This method is called from the generated code in
     * the {@linkplain HeadlineNewsItemVersion#validateClass(
     * ValidateContext, NMVersion)} method.
     *
     * @param object this model object
     * @param context validation context
     *
     * @return array of EM-validation errors
     */
    public HeadlineNewsItemVersionValidationError[] validate(
		HeadlineNewsItemVersion					object,
        ValidateContext                         context);

  }




  /**
   * Computes this objects hash code from the values of its attributes.
   * <p/>
   * The returned hash code may be different between deeply equivalent but not
   * identical object model instances and must not be used to determine deep equality.
   *
   * @return hash code of this <code>ModelObject</code>
   *
   * @see ModelObject#deepEquals(ComplexModelObject, EqualsContext)
   */
  @Override
  public int hashCode()
  {
    // A constant is the only value guaranteed equal for deep-equal instances, which equals
    // requires; every instance therefore gets the same hash.
    int code = 0;
    return code;
  }


  /**
   * Determines deep equality of this with the given object by comparing the values
   * of all attributes.
   *
   * @param o object to compare this with
   * @return <code>true</code> if <code>o</code> is a deeply equivalent instance of
   * <code>ModelObject</code>, <code>false</code> otherwise
   *
   * @see #deepEquals(ComplexModelObject, EqualsContext)
   */
  @Override
  public final boolean equals(Object o)
  {
    // Any ComplexModelObject is accepted here, but deepEquals returns true only for this object or
    // another HeadlineNewsItemVersion with deep-equal attributes.
    if (o instanceof ComplexModelObject)
    {
      return deepEquals((ComplexModelObject) o,
                        new EqualsContext(ExchangeModelType.IEM));
    }

    return false;
  }


  private static final selveria.cfmu.cua.NMVersion CURRENT_VERSION =
      selveria.cfmu.cua.NMVersion.getNMVersion(24, 0, 0);

  /**
   * Validate this instance. As no context is given, the default context will be used.
   *
   * <p>
   * The validation will be done using the current version of the EM and 
   * validation done will ignore any and all attributes that are versioned out
   * at the Current Version.
   *
   * @return validation errors or <code>null</code> if none
   */
  public final ClassTypeValidationError validate(String role)
  {
    // This is the default version for the overloads that take none.
    return validate(role, CURRENT_VERSION);
  }


  /**
   * Validate this instance. As no context is given, the default context will be used.
   *
   * <p>
   * The validation will be done using the given version of the EM and validation
   * done will ignore any and all attributes that are versioned out at that version.
   *
   * @param version
   *            EM version at which validation should be done
   *
   * @return validation errors or <code>null</code> if none
   */
  public final ClassTypeValidationError validate(String role, NMVersion version)
  {
    return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role),
                   version);
  }


  /**
   * Validate this instance using current NMVersion.
   *
   * <p>
   * The validation will be done using the current version of the EM and validation
   * done will not take into account any attributes versioned out at that version.
   *
   * @param context
   *            validation context.
   *
   * @return validation errors
   */
  @Override
  public ClassTypeValidationError validate(ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }


  /**
   * Determines difference delta between this and the given object.
   *
   * @param o the other object
   * @return <code>ClassTypeDelta</code> difference between this and the given
   * object or <code>null</code> if there is no difference between them
   */
  public final ClassTypeDelta delta(ModelObject o)
  {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }


  /**
   * Returns a deep copy of this object.
   *
   * @return a deep copy of this object
   */
  public HeadlineNewsItemVersion copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }


  /**
   * Determines deep equality of this with the given object by comparing the values
   * of all attributes.
   *
   * @param o object to compare this with
   * @return <code>true</code> if <code>o</code> is a deeply equivalent instance of
   * <code>ModelObject</code>, <code>false</code> otherwise
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    // Identity short-cuts the comparison and also covers o being null only when this is null,
    // which cannot happen.
    boolean equals = (this == o);

    if (!equals && (o instanceof selveria.cfmu.headline_news.iem.HeadlineNewsItemVersion))
    {
      selveria.cfmu.headline_news.iem.HeadlineNewsItemVersion obj =
          (selveria.cfmu.headline_news.iem.HeadlineNewsItemVersion) o;
	  
      // Booleans are compared together with their null flags, so an unset attribute never equals a
      // set one, whatever the stale stored value.
      equals =
          Engine.instance._item.deepEquals(_item, obj._item, context) &&
          Engine.instance._versionId.deepEquals(_versionId, obj._versionId, context) &&
          Engine.instance._minorVersion.deepEquals(_minorVersion, _minorVersionNull, obj._minorVersion, obj._minorVersionNull, context) &&
          Engine.instance._draft.deepEquals(_draft, _draftNull, obj._draft, obj._draftNull, context) &&
          Engine.instance._notified.deepEquals(_notified, _notifiedNull, obj._notified, obj._notifiedNull, context);
    }

    return equals;
  }


  /**
   * Validates this object against any composition and/or contraint
   * rules associated with it.
   *
   * @return results of the validation of this object
   *
   * @see selveria.cfmu.common.em.engine.ValidationContext
   */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    // Results are cached per object in the context so shared or cyclic references are validated
    // once.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else
    {
      // The object is marked visited before validating, so a cycle leading back here stops at the
      // cached details instead of recursing; those details are stored only after validateClass
      // returns.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }

    return error;
  }


  /**
   * Validates the attributes of this class and the associated composite classes
   * also.
   *
   * @param context
   *            the context in which the validation is carried out.
   * @param version
   *            version of Exchange Model at which validation shall be done
   *
   * @return results of the validation of the associated class
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    HeadlineNewsItemVersionValidationError[] emElementErrors = null;

    // The unsupported-version error is created first and then merged with attribute and helper
    // errors instead of stopping validation.
    if (!isSupportedBy(version))
    {
      // Class is being validated at a version in which it is not supported, deemed as an error
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;

    // Call to helper validation method
    switch (ValidationContext.get(context))
    {
    case UPDATE_HEADLINE_NEWS:
      // The helper is called in every validation context, and only when initialise has bound one.
      if (helper != null)
      {
        emElementErrors = helper.validate(this, context);
      }

      break;

    default:
      if (helper != null)
      {
        emElementErrors = helper.validate(this, context);
      }

      break;
    }

    // Helper errors are passed on by enum constant name; a null array adds nothing, and an empty
    // one gives an empty name array.
    if (emElementErrors != null)
    {
      emElementErrorsStr = new String[emElementErrors.length];

      for (int i=0; i<emElementErrors.length; i++)
      {
        emElementErrorsStr[i] = emElementErrors[i].name();
      }
    }

    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }


  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    List<AttributeValidationError> errors = null;

    // The list stays null until an attribute reports an error; the order follows the attribute
    // declaration.
    errors = AttributeEngine.add(errors, Engine.instance._item.validate(_item, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._versionId.validate(_versionId, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._minorVersion.validate(_minorVersion, _minorVersionNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._draft.validate(_draft, _draftNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._notified.validate(_notified, _notifiedNull, context, version));

    return errors;
  }


  /**
   * Creates a deep copy of this object.
   *
   * @return <code>ModelObject</code> deep copy of this object
   */
  public HeadlineNewsItemVersion deepCopy(CopyContext context)
  {
    // The copy is always a HeadlineNewsItemVersion, even when called on a subclass instance.
    HeadlineNewsItemVersion copy = new HeadlineNewsItemVersion();

    deepCopyAttributes(copy, context);

    return copy;
  }


  protected void deepCopyAttributes(HeadlineNewsItemVersion copy, CopyContext context)
  {
    copy._item = (HeadlineNewsItem) Engine.instance._item.deepCopy(_item, context);
    copy._versionId = (String) Engine.instance._versionId.deepCopy(_versionId, context);
    // Booleans are copied with their null flags so an unset attribute stays unset in the copy.
    copy._minorVersion = _minorVersion;

    copy._minorVersionNull = _minorVersionNull;
    copy._draft = _draft;

    copy._draftNull = _draftNull;
    copy._notified = _notified;

    copy._notifiedNull = _notifiedNull;
  }


  /**
   * Determines the difference between this and the given object.
   *
   * @param o object
   * @return <code>ClassTypeDelta</code> difference between this and the given object
   * or <code>null</code> if there is no difference
   */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;

    // Deltas are cached per ordered pair of this and o, so a recursive comparison of the same pair
    // reuses the result.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    if (context.wasVisited(identityPair))
    {
        delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);

      if (o == null)
      {
        // The other object is null, so the delta records only the null difference
        delta = new ClassTypeDelta();
        // Left false and right true record that this side is not null and the other side is.
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId()))
      {
        // With different type ids only the ids are recorded; no attribute is compared.
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // The cast relies on matching type ids meaning o is a HeadlineNewsItemVersion.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((HeadlineNewsItemVersion) o, context);

        // A null list means no attribute differs, and the method then returns null.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only a non-null delta is cached, so a visited pair with no difference leaves no stored
      // details.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }


  protected List<AttributeDelta> deltaAttributes(HeadlineNewsItemVersion obj, DeltaContext context)
  {
    List<AttributeDelta> deltas = null;

    // Without a policy all five attributes are compared with the default algorithm; with one, only
    // the attributes it lists are compared, each with its own algorithm.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);

    if (classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas, Engine.instance._item.delta(_item, obj._item, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._versionId.delta(_versionId, obj._versionId, context));
      // An unset boolean is passed as null, so unset against false counts as a difference rather
      // than matching.
      deltas = AttributeEngine.add(deltas, Engine.instance._minorVersion.delta(_minorVersionNull ? null : _minorVersion, obj._minorVersionNull ? null : obj._minorVersion, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._draft.delta(_draftNull ? null : _draft, obj._draftNull ? null : obj._draft, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._notified.delta(_notifiedNull ? null : _notified, obj._notifiedNull ? null : obj._notified, context));

    }
    else
    {
      if (classPolicy.containsAttribute(Attributes.item))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.item);
        deltas = AttributeEngine.add(deltas, Engine.instance._item.delta(_item, obj._item, algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.versionId))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.versionId);
        deltas = AttributeEngine.add(deltas, Engine.instance._versionId.delta(_versionId, obj._versionId, algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.minorVersion))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.minorVersion);
        deltas = AttributeEngine.add(deltas, Engine.instance._minorVersion.delta(_minorVersionNull ? null : _minorVersion, obj._minorVersionNull ? null : obj._minorVersion, algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.draft))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.draft);
        deltas = AttributeEngine.add(deltas, Engine.instance._draft.delta(_draftNull ? null : _draft, obj._draftNull ? null : obj._draft, algorithm, context));
      }

      if (classPolicy.containsAttribute(Attributes.notified))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.notified);
        deltas = AttributeEngine.add(deltas, Engine.instance._notified.delta(_notifiedNull ? null : _notified, obj._notifiedNull ? null : obj._notified, algorithm, context));

      }
    }

    return deltas;
  }



  /**
   * Object model engine.
   */
  public static class Engine
    extends selveria.cfmu.common.em.engine.ClassEngine
  {
    /**
     * The shared engine is built when the class is loaded, as neither abstract nor final.
     */
    public static final Engine instance = new Engine(selveria.cfmu.headline_news.iem.HeadlineNewsItemVersion.class, false, false);
    public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _item;
    public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _versionId;
    public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _minorVersion;
    public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _draft;
    public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _notified;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super((Class) type, isAbstract, isFinal);
    }

    protected void initialise()
    {
      super.initialise();

      // One set of affecting contexts is shared by all five attribute engines.
      Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      affectingContexts.add(ValidationContext.UPDATE_HEADLINE_NEWS);
          // The item uses the same class engine by default and in UPDATE_HEADLINE_NEWS, where it
          // cannot be null.
          TypeEngine defaultEngine = new ClassTypeEngine(HeadlineNewsItem.Engine.instance);
          Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

          contextualEngines.put(ValidationContext.UPDATE_HEADLINE_NEWS, defaultEngine);
          contextualOptionality.put(ValidationContext.UPDATE_HEADLINE_NEWS, AttributePresence.CANNOT_BE_NULL);

          _item = new AttributeEngine<Attributes>(Attributes.item, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
          // By default versionId is checked as a BackendId typedef; UPDATE_HEADLINE_NEWS swaps in
          // a stricter string engine.
          defaultEngine = new TypedefTypeEngine(BackendIdEngine.instance);
          // Fresh maps are created for each attribute so earlier engines do not share entries with
          // later ones.
          contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

          // The pattern [A-Z0-9]* admits only upper-case ASCII letters and digits.
          contextualEngines.put(ValidationContext.UPDATE_HEADLINE_NEWS, new StringTypeEngine(ExchangeModelType.IEM, 1, 40, false, true, "[A-Z0-9]*", null));
          contextualOptionality.put(ValidationContext.UPDATE_HEADLINE_NEWS, AttributePresence.CANNOT_BE_NULL);

          _versionId = new AttributeEngine<Attributes>(Attributes.versionId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
          defaultEngine = new BooleanTypeEngine();
          contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

          contextualEngines.put(ValidationContext.UPDATE_HEADLINE_NEWS, defaultEngine);
          // minorVersion is the only attribute given no CANNOT_BE_NULL rule in
          // UPDATE_HEADLINE_NEWS.
          contextualOptionality.put(ValidationContext.UPDATE_HEADLINE_NEWS, null);

          _minorVersion = new AttributeEngine<Attributes>(Attributes.minorVersion, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
          defaultEngine = new BooleanTypeEngine();
          contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

          contextualEngines.put(ValidationContext.UPDATE_HEADLINE_NEWS, defaultEngine);
          contextualOptionality.put(ValidationContext.UPDATE_HEADLINE_NEWS, AttributePresence.CANNOT_BE_NULL);

          _draft = new AttributeEngine<Attributes>(Attributes.draft, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
          defaultEngine = new BooleanTypeEngine();
          contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
          contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

          contextualEngines.put(ValidationContext.UPDATE_HEADLINE_NEWS, defaultEngine);
          contextualOptionality.put(ValidationContext.UPDATE_HEADLINE_NEWS, AttributePresence.CANNOT_BE_NULL);

          _notified = new AttributeEngine<Attributes>(Attributes.notified, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

    }


    /**
     * Returns new instance of the type
     *
     * @return new instance of the type
     */
    public HeadlineNewsItemVersion create()
    {
      return new HeadlineNewsItemVersion();
    }

  }


}
