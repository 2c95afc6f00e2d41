/*
 * Holds one submission detail as seven attributes: two nested model objects, a file name, a
 * submission text, a summary, an array of errors and a `saved` flag. Equality, validation, copying
 * and delta computation all go through the per-attribute engines that the nested `Engine`
 * singleton builds in `initialise`. The one exception is `saved`, which `deepCopyAttributes`
 * copies directly. Validation and delta record each object, or object pair, in their context
 * before descending, so an object reached twice through shared references is handled only once.
 * `saved` is a primitive paired with a null flag, so it can be true, false or undefined.
 */
package selveria.cfmu.cua.domain.flight.rpl;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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

public class SubmissionDetail implements ModelClass
{
  private static final long serialVersionUID = 1L;

  /**
   * Returned by `typeId()`. It is also the key `deltaAttributes` uses to look up a per-class delta
   * policy, and `delta` compares it against the other object's type id.
   */
  public static final String TYPE_ID = "_flight_rpl_SubmissionDetail";

  private AoroWarning _aoroWarning;
  private StatusDistrib _statusDistrib;
  private String _fileName;
  private String _submissionText;
  private SubmissionSummary _summary;
  private SubmissionError [] _errors;
  /**
   * `_saved` carries meaning only while `_savedNull` is false. The flag starts true, so a fresh
   * instance reports `saved` as undefined rather than false.
   */
  private boolean _saved;
  private boolean _savedNull = true;

  public String typeId()
  {
    return TYPE_ID;
  }

  /**
   * The object itself serves as its delta identity, so two distinct instances with equal content
   * still have different ids.
   */
  public Object deltaId()
  {
    return this;
  }

  /**
   * `invokerClass` is ignored; every caller gets the same `TYPE_ID`.
   */
  public String typeId(Class<?> invokerClass)
  {
    return typeId();
  }

  public void setAoroWarning(
    AoroWarning _aoroWarning)
  {
    this._aoroWarning = _aoroWarning;
  }

  public AoroWarning getAoroWarning()
  {
    return _aoroWarning;
  }

  public void setStatusDistrib(
    StatusDistrib _statusDistrib)
  {
    this._statusDistrib = _statusDistrib;
  }

  public StatusDistrib getStatusDistrib()
  {
    return _statusDistrib;
  }

  public void setFileName(
    String _fileName)
  {
    this._fileName = _fileName;
  }

  public String getFileName()
  {
    return _fileName;
  }

  public void setSubmissionText(
    String _submissionText)
  {
    this._submissionText = _submissionText;
  }

  public String getSubmissionText()
  {
    return _submissionText;
  }

  public void setSummary(
    SubmissionSummary _summary)
  {
    this._summary = _summary;
  }

  public SubmissionSummary getSummary()
  {
    return _summary;
  }

  public void setErrors(
    SubmissionError [] _errors)
  {
    this._errors = _errors;
  }

  public SubmissionError [] getErrors()
  {
    return _errors;
  }

  /**
   * Setting either true or false clears the null flag, so `setSaved(false)` makes the value
   * defined rather than undefined.
   */
  public void setSaved(
    boolean _saved)
  {
    this._saved = _saved;
    _savedNull = false;
  }

  /**
   * Throws instead of returning the primitive default. Callers that may meet an undefined value
   * should check `isSavedNull()` first.
   */
  public boolean getSaved()
  {
    if (_savedNull)
    {
      throw new UndefinedPrimitiveFieldException("saved");
    }
    return _saved;
  }

  /**
   * Only the flag changes. The old `_saved` value stays in the field, and `deepCopyAttributes`
   * still copies it, but getters, equality and delta treat it as absent.
   */
  public void setSavedNull()
  {
    _savedNull = true;
  }

  public boolean isSavedNull()
  {
    return _savedNull;
  }

  /**
   * Returns 0 for every instance, so two objects that `equals` reports as equal always share a
   * hash code, whatever their attributes.
   */
  public int hashCode()
  {
    int code = 0;
    return code;
  }

  /**
   * Accepts any `ComplexModelObject`, but `deepEquals` returns true only for the same reference or
   * another `SubmissionDetail` with matching attributes. Each call compares under a fresh IEM
   * context.
   */
  public final boolean equals(Object o)
  {
    if (o instanceof ComplexModelObject)
    {
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    }
    else
    {
      return false;
    }
  }

  /**
   * The version 24.0.0, used as the default by the `validate` overloads that take no version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int []{24,0,0});

  public final ClassTypeValidationError validate(String role)
  {
    return validate(role, CURRENT_VERSION);
  }

  /**
   * Wraps the role in a new IEM `ValidateContext` that uses `ValidationContext.DEFAULT`. Each call
   * therefore starts with an empty visited set.
   */
  public final ClassTypeValidationError validate(String role, NMVersion version)
  {
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }

  public ClassTypeValidationError validate(ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }

  /**
   * Uses a fresh IEM `DeltaContext`, so no visited pairs or per-class policies carry over from
   * earlier calls.
   */
  public final ClassTypeDelta delta(ModelObject o)
  {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * A deep copy under a fresh IEM `CopyContext`. Nested summary, warning and error objects are
   * copied through their engines rather than shared.
   */
  public SubmissionDetail copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * One constant per attribute, in field order. The constants name attributes to `AttributeEngine`
   * and act as keys into a `ClassDeltaPolicy`. Every constant reports support for every version.
   */
  public static enum Attributes implements Versioned
  {
    aoroWarning                  ,
    statusDistrib                ,
    fileName                     ,
    submissionText               ,
    summary                      ,
    errors                       ,
    saved                        ;

    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }

  }

  /**
   * Reference equality short-circuits. Otherwise the attributes are compared in field order, and
   * `&&` stops at the first mismatch. `saved` passes both the value and the null flag of each
   * side, so an undefined flag can be told apart from a stored false.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    boolean equals = this == o;
    if (!equals && o instanceof SubmissionDetail)
    {
      SubmissionDetail that = (SubmissionDetail) o;
      equals = Engine.instance._aoroWarning.deepEquals(this._aoroWarning, that._aoroWarning, context) &&
               Engine.instance._statusDistrib.deepEquals(this._statusDistrib, that._statusDistrib, context) &&
               Engine.instance._fileName.deepEquals(this._fileName, that._fileName, context) &&
               Engine.instance._submissionText.deepEquals(this._submissionText, that._submissionText, context) &&
               Engine.instance._summary.deepEquals(this._summary, that._summary, context) &&
               Engine.instance._errors.deepEquals(this._errors, that._errors, context) &&
               Engine.instance._saved.deepEquals(this._saved, this._savedNull, that._saved, that._savedNull, context);
    }
    return equals;
  }

  /**
   * Marking this object visited before `validateClass` runs means a reference path that leads back
   * here takes the first branch instead of recursing again. Its cached result is stored only after
   * validation completes, and that result may be null.
   */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else
    {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }




  /**
   * `isSupportedBy` returns true for every version here, so `error` stays null and no
   * unsupported-version error is produced. The element and map error arguments are always null, so
   * only attribute errors reach `ClassTypeEngine.add`.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    if (!isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = null;
    // Null is assigned first and then overwritten by the helper's result.
    attributeValidationErrorList = validateAttributes(context, version);
    String [] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /**
   * `errors` starts as null and is threaded through `AttributeEngine.add` once per attribute, in
   * field order. The list returned is whatever the last `add` produced. `saved` is validated with
   * its null flag, so the engine can see when it is undefined.
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._aoroWarning.validate(_aoroWarning, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._statusDistrib.validate(_statusDistrib, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._fileName.validate(_fileName, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._submissionText.validate(_submissionText, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._summary.validate(_summary, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._errors.validate(_errors, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._saved.validate(_saved, _savedNull, context, version));
    return errors;
  }

  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }

  /**
   * `create`-style construction followed by attribute copying. Subclass copies can reuse
   * `deepCopyAttributes` through its protected access.
   */
  public SubmissionDetail deepCopy(CopyContext context)
  {
    SubmissionDetail copy = new SubmissionDetail();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * Object and string attributes go through their engines with the shared context, and each result
   * is cast back to the field type. `saved` and its null flag are plain field copies.
   */
  protected void deepCopyAttributes(SubmissionDetail copy, CopyContext context)
  {
    copy._aoroWarning = (AoroWarning) Engine.instance._aoroWarning.deepCopy(this._aoroWarning, context);
    copy._statusDistrib = (StatusDistrib) Engine.instance._statusDistrib.deepCopy(this._statusDistrib, context);
    copy._fileName = (String) Engine.instance._fileName.deepCopy(this._fileName, context);
    copy._submissionText = (String) Engine.instance._submissionText.deepCopy(this._submissionText, context);
    copy._summary = (SubmissionSummary) Engine.instance._summary.deepCopy(this._summary, context);
    copy._errors = (SubmissionError []) Engine.instance._errors.deepCopy(this._errors, context);
    copy._saved = this._saved;
    copy._savedNull = this._savedNull;
  }

  /**
   * Three cases. A null `o` yields a null delta, left false and right true. A different type id
   * yields a type-id delta, for example left `_flight_rpl_SubmissionDetail` against the other
   * object's id. Otherwise the attribute deltas are wrapped, and if none differ the method returns
   * null. A result is cached for the pair only when it is non-null.
   */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);
      if (o == null)
      {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId()))
      {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // This cast relies on the type-id check above, which has already established that `o`
        // reports this class's id.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((SubmissionDetail) o, context);
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta [] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }


      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  /**
   * Without a policy for `TYPE_ID`, all seven attributes are compared with their default
   * algorithms. With a policy, only the attributes it contains are compared, each with the
   * algorithm the policy gives for it. `saved` is turned into a Boolean or null first. For
   * example, this side undefined and that side false becomes delta(null, FALSE), which is distinct
   * from delta(FALSE, FALSE).
   */
  protected List<AttributeDelta> deltaAttributes(SubmissionDetail that, DeltaContext context)
  {
    List<AttributeDelta> deltas = null;
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas, Engine.instance._aoroWarning.delta(this._aoroWarning, that._aoroWarning, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._statusDistrib.delta(this._statusDistrib, that._statusDistrib, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._fileName.delta(this._fileName, that._fileName, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._submissionText.delta(this._submissionText, that._submissionText, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._summary.delta(this._summary, that._summary, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._errors.delta(this._errors, that._errors, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._saved.delta(this._savedNull ? null : Boolean.valueOf(this._saved), that._savedNull ? null : Boolean.valueOf(that._saved), context));
    }
    else
    {
      // Attributes missing from the policy are skipped entirely, so their differences never show
      // up in the result.
      if (classPolicy.containsAttribute(Attributes.aoroWarning))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aoroWarning);
        deltas = AttributeEngine.add(deltas, Engine.instance._aoroWarning.delta(this._aoroWarning, that._aoroWarning, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.statusDistrib))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.statusDistrib);
        deltas = AttributeEngine.add(deltas, Engine.instance._statusDistrib.delta(this._statusDistrib, that._statusDistrib, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.fileName))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fileName);
        deltas = AttributeEngine.add(deltas, Engine.instance._fileName.delta(this._fileName, that._fileName, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.submissionText))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.submissionText);
        deltas = AttributeEngine.add(deltas, Engine.instance._submissionText.delta(this._submissionText, that._submissionText, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.summary))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.summary);
        deltas = AttributeEngine.add(deltas, Engine.instance._summary.delta(this._summary, that._summary, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.errors))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.errors);
        deltas = AttributeEngine.add(deltas, Engine.instance._errors.delta(this._errors, that._errors, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.saved))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.saved);
        deltas = AttributeEngine.add(deltas, Engine.instance._saved.delta(this._savedNull ? null : Boolean.valueOf(this._saved), that._savedNull ? null : Boolean.valueOf(that._saved), algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * Singleton that builds and holds one `AttributeEngine` per attribute. The model object reaches
   * them through `Engine.instance`.
   */
  public static class Engine extends ClassEngine
  {
    /**
     * Created with isAbstract and isFinal both false.
     */
    public static final Engine instance = new Engine(SubmissionDetail.class, false, false);

    /**
     * The seven fields are assigned in `initialise`; they are not set by the constructor.
     */
    public AttributeEngine<Attributes> _aoroWarning;
    public AttributeEngine<Attributes> _statusDistrib;
    public AttributeEngine<Attributes> _fileName;
    public AttributeEngine<Attributes> _submissionText;
    public AttributeEngine<Attributes> _summary;
    public AttributeEngine<Attributes> _errors;
    public AttributeEngine<Attributes> _saved;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super((Class) type, isAbstract, isFinal);
    }

    /**
     * Each attribute gets its own default engine and fresh, empty contextual-engine and
     * optionality maps. All seven share one `affectingContexts` set. Class-typed attributes wrap
     * the `Engine.instance` of their type, strings use `StringTypeEngine`, errors use an array
     * engine over `SubmissionError`, and `saved` uses `BooleanTypeEngine`.
     */
    protected void initialise()
    {
      super.initialise();
      // This single set is passed to every attribute engine and is never replaced, unlike the two
      // maps.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();
      TypeEngine defaultEngine = null;
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
      defaultEngine = new ClassTypeEngine(AoroWarning.Engine.instance);
      _aoroWarning = new AttributeEngine(Attributes.aoroWarning, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      defaultEngine = null;
      // New maps are created for each attribute, so no attribute sees another's contextual
      // entries.
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      defaultEngine = new ClassTypeEngine(StatusDistrib.Engine.instance);
      _statusDistrib = new AttributeEngine(Attributes.statusDistrib, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      defaultEngine = null;
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      _fileName = new AttributeEngine(Attributes.fileName, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      defaultEngine = null;
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      _submissionText = new AttributeEngine(Attributes.submissionText, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      defaultEngine = null;
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      defaultEngine = new ClassTypeEngine(SubmissionSummary.Engine.instance);
      _summary = new AttributeEngine(Attributes.summary, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      defaultEngine = null;
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      // Elements of the errors array are handled by a class engine for `SubmissionError`, so the
      // array engine delegates per-element comparison, copying and validation to it.
      defaultEngine = new ArrayTypeEngine(null,null,false,false,false,false,new ClassTypeEngine(SubmissionError.Engine.instance));
      _errors = new AttributeEngine(Attributes.errors, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      defaultEngine = null;
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      // The Boolean engine receives the value and null flag separately from the model methods; see
      // `validateAttributes` and `deepEquals`.
      defaultEngine = new BooleanTypeEngine();
      _saved = new AttributeEngine(Attributes.saved, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    /**
     * Returns an empty instance: every reference attribute is null and `saved` is undefined.
     */
    public SubmissionDetail create()
    {
      return new SubmissionDetail();
    }
  }
}
