/*
 * Holds six attributes of an alarm (a summary object, an originator country, arrays of selection
 * criteria, exempted countries and recipients, and a comment) and sends equality, validation, deep
 * copy and delta computation through per-attribute engines. The nested Engine singleton builds one
 * AttributeEngine per attribute in initialise. Every deepEquals, validate, deepCopy and delta call
 * on Alarm reads those engine fields, so initialise must have run before any of these calls.
 * Validation and delta follow the same pattern: the context records each visited object, or pair
 * of objects, and caches the result so that a revisit reuses it.
 */
package selveria.cfmu.flight.iem.safa;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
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

public class Alarm implements ModelClass
{

  private static final long serialVersionUID = 1L;

  /**
   * Names the six attributes; delta policies are queried with these constants, and each
   * AttributeEngine in Engine is tagged with one of them.
   */
  public static enum Attributes implements Versioned
  {
    summary,
    originatorCountry,
    selectionCriteria,
    exemptedCountries,
    recipients,
    comment;

    /**
     * Returns true for any version, null included, since the argument is never read.
     */
    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }
  }


  /**
   * This class is supported by all versions.
   */
  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }

  public static final String TYPE_ID = "flight_safa_Alarm";

  /**
   * Immutable type identifier for this ModelClass. This is the
   * exchange model identifier for the ModelClass and does not
   * change if data version changes due to the evolution of the
   * the exchange model.
   *
   * @see Alarm Alarm#TYPE_ID
   */
  public String typeId() { return TYPE_ID; }

  /**
   * Returns the identifier used for deltas of ModelObjects.
   */
  public Object deltaId() { return this; }


  /**
   * Ignores the invoker class and returns TYPE_ID, the same value as typeId().
   */
  public String typeId(Class<?> invokerClass) { return typeId(); }

  /**
   * These fields are read and written directly by deepEquals, validateAttributes,
   * deepCopyAttributes and deltaAttributes, without going through the setters. Setters and getters
   * store and hand out the array references as given, so the caller and this object share the same
   * array.
   */
  private AlarmSummary _summary;

  private String _originatorCountry;

  private SelectionCriteria[] _selectionCriteria;

  private String[] _exemptedCountries;

  private String[] _recipients;

  private String _comment;



  /**
   * <strong>summary</strong> property.
   * The summary data.
   */
  public void setSummary(AlarmSummary summary) { _summary = summary; }

  /**
   * <strong>summary</strong> property.
   * The summary data.
   */
  public AlarmSummary getSummary() { return _summary; }

  /**
   * <strong>originatorCountry</strong> property.
   * Country that originates the Alarm message.
   */
  public void setOriginatorCountry(String originatorCountry) { _originatorCountry = originatorCountry; }

  /**
   * <strong>originatorCountry</strong> property.
   * Country that originates the Alarm message.
   */
  public String getOriginatorCountry() { return _originatorCountry; }

  /**
   * <strong>selectionCriteria</strong> property.
   * Selection criteria for region, aircraft, airport and flight crew.
   */
  public void setSelectionCriteria(SelectionCriteria[] selectionCriteria) { _selectionCriteria = selectionCriteria; }

  /**
   * <strong>selectionCriteria</strong> property.
   * Selection criteria for region, aircraft, airport and flight crew.
   */
  public SelectionCriteria[] getSelectionCriteria() { return _selectionCriteria; }

  /**
   * <strong>exemptedCountries</strong> property.
   * Countries which are exempted for receiving the Alarm.
   */
  public void setExemptedCountries(String[] exemptedCountries) { _exemptedCountries = exemptedCountries; }

  /**
   * <strong>exemptedCountries</strong> property.
   * Countries which are exempted for receiving the Alarm.
   */
  public String[] getExemptedCountries() { return _exemptedCountries; }

  /**
   * <strong>recipients</strong> property.
   * Recipients of the Alarm.
   */
  public void setRecipients(String[] recipients) { _recipients = recipients; }

  /**
   * <strong>recipients</strong> property.
   * Recipients of the Alarm.
   */
  public String[] getRecipients() { return _recipients; }

  /**
   * <strong>comment</strong> property.
   * comments about the alarm
   */
  public void setComment(String comment) { _comment = comment; }

  /**
   * <strong>comment</strong> property.
   * comments about the alarm
   */
  public String getComment() { return _comment; }
  @Override
  public int hashCode()
  {
     // Every Alarm hashes to 0, so objects that deepEquals reports equal always share a hash code,
     // whatever their fields hold.
     int code = 0;
    return code;
  }

  @Override
  public final boolean equals(Object o)
  {
    // Anything that is not a ComplexModelObject, null included, is unequal. Everything else goes
    // to deepEquals with a fresh IEM EqualsContext, so each call starts from its own comparison
    // state.
    if (!(o instanceof ComplexModelObject))
    {
      return false;
    }
    return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
  }


  /**
   * Version used by the validate overloads that take no version argument; it is built from the
   * components 24, 0, 0.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});
  
  @Override
  public final ClassTypeValidationError validate(String context)
  {
    return validate(context, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeValidationError validate(String context, NMVersion version)
  {
    // Wraps the string in a new ValidateContext for the IEM model with ValidationContext.DEFAULT,
    // so a caller passing only a string starts with no cached visit results.
    return validate(new ValidateContext(
          ExchangeModelType.IEM,
          ValidationContext.DEFAULT,
          context),
        version);
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeDelta delta(ModelObject modelObject)
  {
    // Starts a fresh IEM DeltaContext, so visit caching covers only this one comparison.
    return delta(modelObject, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public Alarm copy()
  {
    // Delegates to deepCopy with a new IEM CopyContext, so the result is a new Alarm rather than
    // this instance.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }
  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    // The same reference short-circuits to true. Otherwise o must be an Alarm, so any other
    // ComplexModelObject type yields false.
    boolean equals = (this == o);
    if (!equals && o instanceof Alarm)
    {
      final Alarm that = (Alarm)o;
      // Compares the attributes in declared order through the engine and, because of &&, stops at
      // the first mismatch. The same context is passed to every attribute so nested comparisons
      // share its state.
      equals =
        Engine.instance._summary.deepEquals(this._summary, that._summary, context) &&
        Engine.instance._originatorCountry.deepEquals(this._originatorCountry, that._originatorCountry, context) &&
        Engine.instance._selectionCriteria.deepEquals(this._selectionCriteria, that._selectionCriteria, context) &&
        Engine.instance._exemptedCountries.deepEquals(this._exemptedCountries, that._exemptedCountries, context) &&
        Engine.instance._recipients.deepEquals(this._recipients, that._recipients, context) &&
        Engine.instance._comment.deepEquals(this._comment, that._comment, context);
    }
    return equals;
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError classTypeValidationError = null;
    // A context that has already seen this object returns the stored result instead of validating
    // it again.
    if (context.wasVisited(this))
    {
      classTypeValidationError = (ClassTypeValidationError)
        context.getVisitedDetails(this);
    }
    else
    {
      // Marking the object visited before validateClass means that a reference cycle reaching this
      // object again during its own attribute validation takes the cached branch instead of
      // recursing without end. The details are stored only after validation finishes.
      context.setVisited(this);
      classTypeValidationError = validateClass(context, version);
      context.setVisitedDetails(this, classTypeValidationError);
    }
    return classTypeValidationError;
  }

  /**
   * Class validation implemented by subclasses of ModelObject.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError validationError = null;
    // isSupportedBy returns true for every version, so the unsupported-version error is never set
    // for this class.
    if (!isSupportedBy(version)) {
      validationError = new ClassTypeValidationError();
      validationError.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrors =
        validateAttributes(context, version);
    // Alarm has no element-level checks, so both element-error inputs are passed as null.
    String[] elementErrors = null;
    Map<String, List<ValidationError>> elementErrorMap = null;
    
    return ClassTypeEngine.add(
      typeId(),
      validationError,
      attributeValidationErrors,
      elementErrors,
      elementErrorMap);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    // The running list starts null. Each AttributeEngine.add call receives it together with one
    // attribute's result, and its return value replaces the list, so errors from all six
    // attributes end up in one variable.
    List<AttributeValidationError> attributeValidationErrors = null;
    attributeValidationErrors = AttributeEngine.add(
            attributeValidationErrors, 
            Engine.instance._summary.validate(_summary, context, version));
    attributeValidationErrors = AttributeEngine.add(
            attributeValidationErrors, 
            Engine.instance._originatorCountry.validate(_originatorCountry, context, version));
    attributeValidationErrors = AttributeEngine.add(
            attributeValidationErrors, 
            Engine.instance._selectionCriteria.validate(_selectionCriteria, context, version));
    attributeValidationErrors = AttributeEngine.add(
            attributeValidationErrors, 
            Engine.instance._exemptedCountries.validate(_exemptedCountries, context, version));
    attributeValidationErrors = AttributeEngine.add(
            attributeValidationErrors, 
            Engine.instance._recipients.validate(_recipients, context, version));
    attributeValidationErrors = AttributeEngine.add(
            attributeValidationErrors, 
            Engine.instance._comment.validate(_comment, context, version));
    return attributeValidationErrors;
  }

  @Override
  public Alarm deepCopy(CopyContext context)
  {
    // Builds an empty Alarm and fills it through deepCopyAttributes, which is protected so that a
    // subclass can call it on its own instance.
    Alarm deepCopy = new Alarm();
    deepCopyAttributes(deepCopy, context);
    return deepCopy;
  }

  protected void deepCopyAttributes(Alarm deepCopy, CopyContext context)
  {
    // The casts restore each field's type from the engine's result. The same CopyContext is passed
    // to every attribute, so all of them share one copy state.
    deepCopy._summary = (AlarmSummary)
          Engine.instance._summary.deepCopy(_summary, context);
    deepCopy._originatorCountry = (String)
          Engine.instance._originatorCountry.deepCopy(_originatorCountry, context);
    deepCopy._selectionCriteria = (SelectionCriteria[])
          Engine.instance._selectionCriteria.deepCopy(_selectionCriteria, context);
    deepCopy._exemptedCountries = (String[])
          Engine.instance._exemptedCountries.deepCopy(_exemptedCountries, context);
    deepCopy._recipients = (String[])
          Engine.instance._recipients.deepCopy(_recipients, context);
    deepCopy._comment = (String)
          Engine.instance._comment.deepCopy(_comment, context);
  }

  @Override
  public ClassTypeDelta delta(ModelObject modelObject, DeltaContext context)
  {
    ClassTypeDelta classTypeDelta = null;
    // Pairs this object with the other by identity, so the visit cache in the context is keyed on
    // exactly these two instances.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(
        this, modelObject);
    if (context.wasVisited(identityPair))
    {
      classTypeDelta = (ClassTypeDelta)
        context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);
      // A null other side gives a delta with only the null flag set: left is false because this
      // side exists, and right is true because the other side is null.
      if (modelObject == null)
      {
        classTypeDelta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        classTypeDelta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(modelObject.typeId()))
      {
        // A type-id mismatch ends the comparison here. The delta holds only the two type ids, and
        // no attributes are compared.
        classTypeDelta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(modelObject.typeId());
        classTypeDelta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        Alarm that = (Alarm)modelObject;
        List<AttributeDelta> attributeDeltas =
            deltaAttributes(that, context);
        // A null attribute list leaves classTypeDelta null, so the method returns null instead of
        // an empty ClassTypeDelta.
        if (attributeDeltas != null)
        {
          classTypeDelta = new ClassTypeDelta();
          classTypeDelta.setTypeId(typeId());
          AttributeDelta[] attributeDeltaArray =
              new AttributeDelta[attributeDeltas.size()];
          attributeDeltas.toArray(attributeDeltaArray);
          classTypeDelta.setAttributeDeltas(attributeDeltaArray);
        }
      }
      // Only non-null results are stored. A pair that produced no delta keeps its visited mark
      // without stored details.
      if (classTypeDelta != null)
      {
        context.setVisitedDetails(identityPair, classTypeDelta);
      }
    }
    return classTypeDelta;
  }

  protected List<AttributeDelta> deltaAttributes(
    Alarm that,
    DeltaContext context)
  {
    List<AttributeDelta> attributeDeltas = null;
    // A policy registered for TYPE_ID in the context switches from comparing all six attributes
    // with their default algorithms to comparing only the attributes that the policy contains.
    ClassDeltaPolicy classPolicy =
        context.getPolicy(TYPE_ID);
    if (classPolicy == null)
    {
      attributeDeltas = AttributeEngine.add(attributeDeltas,
          Engine.instance._summary.delta(
        this._summary,
        that._summary,
        context));
      attributeDeltas = AttributeEngine.add(attributeDeltas,
          Engine.instance._originatorCountry.delta(
        this._originatorCountry,
        that._originatorCountry,
        context));
      attributeDeltas = AttributeEngine.add(attributeDeltas,
          Engine.instance._selectionCriteria.delta(
        this._selectionCriteria,
        that._selectionCriteria,
        context));
      attributeDeltas = AttributeEngine.add(attributeDeltas,
          Engine.instance._exemptedCountries.delta(
        this._exemptedCountries,
        that._exemptedCountries,
        context));
      attributeDeltas = AttributeEngine.add(attributeDeltas,
          Engine.instance._recipients.delta(
        this._recipients,
        that._recipients,
        context));
      attributeDeltas = AttributeEngine.add(attributeDeltas,
          Engine.instance._comment.delta(
        this._comment,
        that._comment,
        context));
    }
    else
    {
      TypeDeltaAlgorithm _deltaAlgorithm;
      // Each attribute is compared only if the policy lists it, using the algorithm the policy
      // gives for that attribute. For example, a policy listing just recipients and comment yields
      // at most two attribute deltas, and changes to summary are ignored.
      if (classPolicy.containsAttribute(Attributes.summary))
      {
      _deltaAlgorithm = classPolicy.
        getTypeDeltaAlgorithm(Attributes.summary);
        attributeDeltas = AttributeEngine.add(attributeDeltas,
            Engine.instance._summary.delta(
          this._summary,
          that._summary,
          _deltaAlgorithm,
          context));
      }
      if (classPolicy.containsAttribute(Attributes.originatorCountry))
      {
      _deltaAlgorithm = classPolicy.
        getTypeDeltaAlgorithm(Attributes.originatorCountry);
        attributeDeltas = AttributeEngine.add(attributeDeltas,
            Engine.instance._originatorCountry.delta(
          this._originatorCountry,
          that._originatorCountry,
          _deltaAlgorithm,
          context));
      }
      if (classPolicy.containsAttribute(Attributes.selectionCriteria))
      {
      _deltaAlgorithm = classPolicy.
        getTypeDeltaAlgorithm(Attributes.selectionCriteria);
        attributeDeltas = AttributeEngine.add(attributeDeltas,
            Engine.instance._selectionCriteria.delta(
          this._selectionCriteria,
          that._selectionCriteria,
          _deltaAlgorithm,
          context));
      }
      if (classPolicy.containsAttribute(Attributes.exemptedCountries))
      {
      _deltaAlgorithm = classPolicy.
        getTypeDeltaAlgorithm(Attributes.exemptedCountries);
        attributeDeltas = AttributeEngine.add(attributeDeltas,
            Engine.instance._exemptedCountries.delta(
          this._exemptedCountries,
          that._exemptedCountries,
          _deltaAlgorithm,
          context));
      }
      if (classPolicy.containsAttribute(Attributes.recipients))
      {
      _deltaAlgorithm = classPolicy.
        getTypeDeltaAlgorithm(Attributes.recipients);
        attributeDeltas = AttributeEngine.add(attributeDeltas,
            Engine.instance._recipients.delta(
          this._recipients,
          that._recipients,
          _deltaAlgorithm,
          context));
      }
      if (classPolicy.containsAttribute(Attributes.comment))
      {
      _deltaAlgorithm = classPolicy.
        getTypeDeltaAlgorithm(Attributes.comment);
        attributeDeltas = AttributeEngine.add(attributeDeltas,
            Engine.instance._comment.delta(
          this._comment,
          that._comment,
          _deltaAlgorithm,
          context));
      }
    }
    return attributeDeltas;
  }

  /**
   * Holds one AttributeEngine per Alarm attribute; Alarm reaches them through the static instance.
   */
  public static class Engine extends ClassEngine
  {

    /**
     * Created once when Engine is loaded, with isAbstract and isFinal both false.
     */
    public static final Engine instance =
        new Engine(Alarm.class, false, false);

    /**
     * These six fields stay null until initialise assigns them; nothing else in this file writes
     * them.
     */
    public AttributeEngine<Attributes> _summary;

    public AttributeEngine<Attributes> _originatorCountry;

    public AttributeEngine<Attributes> _selectionCriteria;

    public AttributeEngine<Attributes> _exemptedCountries;

    public AttributeEngine<Attributes> _recipients;

    public AttributeEngine<Attributes> _comment;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      // The raw Class cast passes the type to ClassEngine without its generic parameter.
      super((Class) type, isAbstract, isFinal);
    }

    @Override
    protected void initialise()
    {
      super.initialise();
      // One affecting-contexts set is created here and handed to all six attribute engines, so
      // every one of them holds the same set.
      final HashSet<selveria.cfmu.common.em.engine.ValidationContext> _affectingContexts =
        new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextOptionalities;
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextEngines;
      // Each attribute gets its own new, empty context-engine and context-optionality maps, so
      // none of them registers any per-context engine or optionality here.
      TypeEngine _defaultEngine = new ClassTypeEngine(AlarmSummary.Engine.instance);
      contextEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextOptionalities = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();    
      // The second argument is false for summary and originatorCountry and true for the four other
      // attributes.
      _summary = new AttributeEngine<Attributes>(
        Attributes.summary,
        false,
        _defaultEngine,
        contextEngines,
        contextOptionalities,
        _affectingContexts);
      // Single string attributes use a TypedefTypeEngine wrapped around their typedef engine
      // instead of a class engine.
      _defaultEngine = new TypedefTypeEngine(CountryNameEngine.instance);
      contextEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextOptionalities = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();    
      _originatorCountry = new AttributeEngine<Attributes>(
        Attributes.originatorCountry,
        false,
        _defaultEngine,
        contextEngines,
        contextOptionalities,
        _affectingContexts);
      // Array attributes wrap an element engine in an ArrayTypeEngine: SelectionCriteria elements
      // use their class engine, and the two string arrays use typedef engines.
      _defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
        new ClassTypeEngine(SelectionCriteria.Engine.instance));
      contextEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextOptionalities = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();    
      _selectionCriteria = new AttributeEngine<Attributes>(
        Attributes.selectionCriteria,
        true,
        _defaultEngine,
        contextEngines,
        contextOptionalities,
        _affectingContexts);
      _defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
        new TypedefTypeEngine(CountryICAOIdEngine.instance));
      contextEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextOptionalities = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();    
      _exemptedCountries = new AttributeEngine<Attributes>(
        Attributes.exemptedCountries,
        true,
        _defaultEngine,
        contextEngines,
        contextOptionalities,
        _affectingContexts);
      _defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
        new TypedefTypeEngine(EmailAddressEngine.instance));
      contextEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextOptionalities = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();    
      _recipients = new AttributeEngine<Attributes>(
        Attributes.recipients,
        true,
        _defaultEngine,
        contextEngines,
        contextOptionalities,
        _affectingContexts);
      _defaultEngine = new TypedefTypeEngine(CommentEngine.instance);
      contextEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextOptionalities = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();    
      _comment = new AttributeEngine<Attributes>(
        Attributes.comment,
        true,
        _defaultEngine,
        contextEngines,
        contextOptionalities,
        _affectingContexts);
    }

    @Override
    public Alarm create()  { return new Alarm(); }
  }
}
