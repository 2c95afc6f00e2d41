/*
 * Holds nine attribute values (three strings, two StatusYesNo flags, two nested objects and two
 * status enums) and runs equality, validation, deep copy and delta comparison on them through an
 * exchange-model engine framework. Each of these operations walks the attributes in one fixed
 * order and hands each value to its own AttributeEngine, held by the nested Engine singleton,
 * which builds those engines when initialise runs. Validation and delta computation record visited
 * objects in their context, so a repeated visit within one pass returns the stored result instead
 * of walking the object again. The short overloads fill in an IEM context and the class's current
 * version, then delegate to the full forms.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Stores plain fields and routes every generic operation through Engine.instance. Adding an
 * attribute means changing the field and accessors, deepEquals, validateAttributes,
 * deepCopyAttributes, both branches of deltaAttributes, the Attributes enum and Engine.initialise
 * together. Any of these left unchanged simply leaves that attribute out of that operation.
 */
public class IFPSError implements ModelClass
{
  private static final long serialVersionUID = 1L;
  /**
   * Returned by both typeId overloads. delta compares it to decide whether two objects have the
   * same type, and deltaAttributes uses it as the key for looking up a class delta policy.
   */
  public static final String TYPE_ID = "_atfcm_IFPSError";

  /**
   * All nine fields start null, and the setters store values without checking them; values are
   * checked only when validate runs their attribute engines.
   */
  private String _description;
  private StatusYesNo _autoRejected;
  private StatusYesNo _ignorable;
  private String _adexpField;
  private IFPSErrorSemantic _errorSemantic;
  private IFPSErrorPosition _errorPosition;
  private IFPSFlightErrorStatus _flightErrorStatus;
  private IFPSFlightErrorManagementStatus _flightErrorManagementStatus;
  private String _errorId;

  /**
   * {@inheritDoc}
   */
  public String typeId()
  {
    return TYPE_ID;
  }

  /**
   * {@inheritDoc}
   */
  public Object deltaId()
  {
    // The object itself serves as its delta identity, so identity here follows the Java reference
    // and not any attribute value such as the error id.
    return this;
  }

  /**
   * Return type id of this class
   * @return The type id
   */
  public String typeId(Class<?> invokerClass)
  {
    // The invoker class is ignored, so every caller gets TYPE_ID.
    return typeId();
  }

  /**
   * description
   * @param description the value for description
   */
  public void setDescription(String _description)
  {
    this._description = _description;
  }

  /**
   * description
   * @return the value for description
   */
  public String getDescription()
  {
    return _description;
  }

  /**
   * autoRejected
   * @param autoRejected the value for autoRejected
   */
  public void setAutoRejected(StatusYesNo _autoRejected)
  {
    this._autoRejected = _autoRejected;
  }

  /**
   * autoRejected
   * @return the value for autoRejected
   */
  public StatusYesNo getAutoRejected()
  {
    return _autoRejected;
  }

  /**
   * ignorable
   * @param ignorable the value for ignorable
   */
  public void setIgnorable(StatusYesNo _ignorable)
  {
    this._ignorable = _ignorable;
  }

  /**
   * ignorable
   * @return the value for ignorable
   */
  public StatusYesNo getIgnorable()
  {
    return _ignorable;
  }

  /**
   * adexpField
   * @param adexpField the value for adexpField
   */
  public void setAdexpField(String _adexpField)
  {
    this._adexpField = _adexpField;
  }

  /**
   * adexpField
   * @return the value for adexpField
   */
  public String getAdexpField()
  {
    return _adexpField;
  }

  /**
   * errorSemantic
   * @param errorSemantic the value for errorSemantic
   */
  public void setErrorSemantic(IFPSErrorSemantic _errorSemantic)
  {
    this._errorSemantic = _errorSemantic;
  }

  /**
   * errorSemantic
   * @return the value for errorSemantic
   */
  public IFPSErrorSemantic getErrorSemantic()
  {
    return _errorSemantic;
  }

  /**
   * errorPosition
   * @param errorPosition the value for errorPosition
   */
  public void setErrorPosition(IFPSErrorPosition _errorPosition)
  {
    this._errorPosition = _errorPosition;
  }

  /**
   * errorPosition
   * @return the value for errorPosition
   */
  public IFPSErrorPosition getErrorPosition()
  {
    return _errorPosition;
  }

  /**
   * flightErrorStatus
   * @param flightErrorStatus the value for flightErrorStatus
   */
  public void setFlightErrorStatus(IFPSFlightErrorStatus _flightErrorStatus)
  {
    this._flightErrorStatus = _flightErrorStatus;
  }

  /**
   * flightErrorStatus
   * @return the value for flightErrorStatus
   */
  public IFPSFlightErrorStatus getFlightErrorStatus()
  {
    return _flightErrorStatus;
  }

  /**
   * flightErrorManagementStatus
   * @param flightErrorManagementStatus the value for flightErrorManagementStatus
   */
  public void setFlightErrorManagementStatus(IFPSFlightErrorManagementStatus _flightErrorManagementStatus)
  {
    this._flightErrorManagementStatus = _flightErrorManagementStatus;
  }

  /**
   * flightErrorManagementStatus
   * @return the value for flightErrorManagementStatus
   */
  public IFPSFlightErrorManagementStatus getFlightErrorManagementStatus()
  {
    return _flightErrorManagementStatus;
  }

  /**
   * errorId
   * @param errorId the value for errorId
   */
  public void setErrorId(String _errorId)
  {
    this._errorId = _errorId;
  }

  /**
   * errorId
   * @return the value for errorId
   */
  public String getErrorId()
  {
    return _errorId;
  }

  /**
   * Gets the hashCode of the object
   * {@inheritDoc}
   */
  @Override
  public int hashCode()
  {
    // Every instance hashes to the same value, which keeps hashCode consistent with the
    // attribute-based equals even though the setters can change attributes at any time. In
    // hash-based collections, all instances therefore fall into one bucket.
    int code = 0;
    return code;
  }

  /**
   * Tests if 2 complex model objects have equal attributes
   * {@inheritDoc}
   */
  @Override
  public final boolean equals(Object o)
  {
    // Only ComplexModelObject arguments are compared; anything else, including null, is unequal.
    // Each call uses a new IEM equality context.
    if(o instanceof ComplexModelObject)
    {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  /**
   * Default version used when validate is called without one; its meaning is defined by NMVersion.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{0x18, 0x00, 0x00});

  /**
   * {@inheritDoc}
   */
  @Override
  public final ClassTypeValidationError validate(String role)
  {
    // Shortest validate form: supplies CURRENT_VERSION, and the next overload then builds the
    // default IEM context for the role.
    return validate(role, CURRENT_VERSION);
  }
 
  /**
   * {@inheritDoc}
   */
  @Override
  public final ClassTypeValidationError validate(String role, NMVersion version)
  {
    // Builds a context from ValidationContext.DEFAULT and the given role, then goes through the
    // visited-tracking validate.
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ClassTypeValidationError validate(ValidateContext context)
  {
    // The caller supplies the context; only the version is defaulted.
    return validate(context, CURRENT_VERSION);
  }

  /**
   * Gets the object deltas as specified by the algorithm of this class
   * {@inheritDoc}
   */
  @Override
  public final ClassTypeDelta delta(ModelObject o)
  {
    // Creates a new IEM delta context per call and delegates to the two-argument delta.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * Create a copy of the object
   * {@inheritDoc}
   */
  @Override
  public IFPSError copy()
  {
    // Copies through a new IEM copy context; the result is a new IFPSError whose attributes were
    // each copied by their engine.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * {@inheritDoc}
   * Tests if 2 complex model objects have equal attributes
   * Delegates the call to the attribute engines
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    // Identical references are equal without consulting the engines, and an argument that is not
    // an IFPSError leaves the result false.
    boolean equals = this == o;
    if(!equals && o instanceof IFPSError)
    {
      // Attributes are compared in declaration order. The && chain stops at the first attribute
      // its engine reports unequal, so the engines for later attributes are not called.
      IFPSError that = (IFPSError)o;
      // direct equality
      equals  = (Engine.instance._description.deepEquals(_description, that._description, context) &&
                 Engine.instance._autoRejected.deepEquals(_autoRejected, that._autoRejected, context) &&
                 Engine.instance._ignorable.deepEquals(_ignorable, that._ignorable, context) &&
                 Engine.instance._adexpField.deepEquals(_adexpField, that._adexpField, context) &&
                 Engine.instance._errorSemantic.deepEquals(_errorSemantic, that._errorSemantic, context) &&
                 Engine.instance._errorPosition.deepEquals(_errorPosition, that._errorPosition, context) &&
                 Engine.instance._flightErrorStatus.deepEquals(_flightErrorStatus, that._flightErrorStatus, context) &&
                 Engine.instance._flightErrorManagementStatus.deepEquals(_flightErrorManagementStatus, that._flightErrorManagementStatus, context) &&
                 Engine.instance._errorId.deepEquals(_errorId, that._errorId, context));
    }

    return equals;
  }

  /**
   * Validates the object
   * @param context The validation context
   * @param version The version to support
   * {@inheritDoc}
   */
  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // Results are memoised per object in the context, so a second visit in the same context
    // returns the stored details instead of validating again.
    if(context.wasVisited(this))
    {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // Marking this object visited before validateClass runs means that, if nested attributes
      // lead back to it within the same pass, the recursion ends in the cached branch instead of
      // looping.
      context.setVisited(this);

      error = validateClass(context, version);

      // The result, which may be null, is recorded so that later visits in this context get the
      // same outcome.
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // As written here, isSupportedBy returns true for any version, so this branch creates no error
    // unless isSupportedBy is overridden.
    if(!isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    // Attribute errors are gathered whatever the version check found, so one result can carry both
    // an unsupported-version marker and attribute errors.
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    // This class contributes no element-level errors and no per-context validation errors, so both
    // are passed to ClassTypeEngine.add as null.
    String[] emElementErrorsStr = null;
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    // The list starts null. Each AttributeEngine.add call receives the list built so far and
    // returns the updated one, and the attributes are validated in declaration order.
    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add(errors, Engine.instance._description.validate(_description, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._autoRejected.validate(_autoRejected, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._ignorable.validate(_ignorable, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._adexpField.validate(_adexpField, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._errorSemantic.validate(_errorSemantic, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._errorPosition.validate(_errorPosition, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._flightErrorStatus.validate(_flightErrorStatus, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._flightErrorManagementStatus.validate(_flightErrorManagementStatus, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._errorId.validate(_errorId, context, version));

    return errors;
  }

  /**
   * Create a copy of the object
   * @param context The copy context
   * @return The copy of the object
   * {@inheritDoc}
   */
  @Override
  public IFPSError deepCopy(CopyContext context)
  {
    // Builds an empty instance and then fills it. The same context is passed to every attribute
    // copy, so all engines share copy state within one deep copy.
    IFPSError copy = new IFPSError();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * Copies the attributes of this object into the given copy
   * @param copy The copy
   * @param context The copy context
   */
  protected void deepCopyAttributes(IFPSError copy, CopyContext context)
  {
    // Each engine's copy is cast back to the field's type. The nested IFPSErrorSemantic and
    // IFPSErrorPosition values go through class type engines, while the strings and enums go
    // through typedef and enum engines.
    copy._description = (String)Engine.instance._description.deepCopy(_description, context);
    copy._autoRejected = (StatusYesNo)Engine.instance._autoRejected.deepCopy(_autoRejected, context);
    copy._ignorable = (StatusYesNo)Engine.instance._ignorable.deepCopy(_ignorable, context);
    copy._adexpField = (String)Engine.instance._adexpField.deepCopy(_adexpField, context);
    copy._errorSemantic = (IFPSErrorSemantic)Engine.instance._errorSemantic.deepCopy(_errorSemantic, context);
    copy._errorPosition = (IFPSErrorPosition)Engine.instance._errorPosition.deepCopy(_errorPosition, context);
    copy._flightErrorStatus = (IFPSFlightErrorStatus)Engine.instance._flightErrorStatus.deepCopy(_flightErrorStatus, context);
    copy._flightErrorManagementStatus = (IFPSFlightErrorManagementStatus)Engine.instance._flightErrorManagementStatus.deepCopy(_flightErrorManagementStatus, context);
    copy._errorId = (String)Engine.instance._errorId.deepCopy(_errorId, context);
  }

  /**
   * Compares this object with o and create a corresponding deltas
   * @param o a related object to compare to
   * @param context The delta context
   * @return the deltas
   * {@inheritDoc}
   */
  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    
    // The pair of this object and o is the memo key, so the same two objects compared again in one
    // context return the stored delta instead of being walked twice.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if(context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      // The pair is marked visited before comparing, so recursion through nested attributes back
      // to this same pair stops in the cached branch.
      context.setVisited(identityPair);

      // A null other object yields only a null delta with left FALSE and right TRUE, meaning this
      // side is present and the other is null; no attributes are compared.
      if(o == null)
      {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if(!typeId().equals(o.typeId()))
      {
        // Objects of different types yield only a type id delta, for example left TYPE_ID and
        // right the other object's id. Their attributes are not compared.
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // The type ids match, so o is cast to IFPSError. When the returned list is null, no
        // ClassTypeDelta is built and the method returns null.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((IFPSError)o, context);
        if(attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());

          // The list is copied into an array of the same length because ClassTypeDelta takes its
          // attribute deltas as an array.
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only non-null deltas are recorded as details for the pair; for matching objects, nothing
      // is stored.
      if(delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(IFPSError that,
                                                 DeltaContext context)
  {
    List<AttributeDelta> deltas = null;
    // A policy registered under TYPE_ID restricts the comparison. Without one, all nine attributes
    // are compared using their engines' default algorithm. With one, only the attributes the
    // policy contains are compared, each with the algorithm the policy assigns.
    ClassDeltaPolicy classPolicy = context.getPolicy(IFPSError.TYPE_ID);
    if(classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas, Engine.instance._description.delta(_description, that._description, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._autoRejected.delta(_autoRejected, that._autoRejected, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._ignorable.delta(_ignorable, that._ignorable, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._adexpField.delta(_adexpField, that._adexpField, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._errorSemantic.delta(_errorSemantic, that._errorSemantic, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._errorPosition.delta(_errorPosition, that._errorPosition, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._flightErrorStatus.delta(_flightErrorStatus, that._flightErrorStatus, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._flightErrorManagementStatus.delta(_flightErrorManagementStatus, that._flightErrorManagementStatus, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._errorId.delta(_errorId, that._errorId, context));
    }
    else
    {
      // Attributes the policy does not contain produce no delta even when their values differ; for
      // example, under a policy listing only errorId, a changed description is not reported.
      TypeDeltaAlgorithm algorithm;
      if(classPolicy.containsAttribute(IFPSError.Attributes.description))
      {
        algorithm = classPolicy.getTypeDeltaAlgorithm(IFPSError.Attributes.description);
        deltas = AttributeEngine.add(deltas, Engine.instance._description.delta(_description, that._description, algorithm, context));
      }
      if(classPolicy.containsAttribute(IFPSError.Attributes.autoRejected))
      {
        algorithm = classPolicy.getTypeDeltaAlgorithm(IFPSError.Attributes.autoRejected);
        deltas = AttributeEngine.add(deltas, Engine.instance._autoRejected.delta(_autoRejected, that._autoRejected, algorithm, context));
      }
      if(classPolicy.containsAttribute(IFPSError.Attributes.ignorable))
      {
        algorithm = classPolicy.getTypeDeltaAlgorithm(IFPSError.Attributes.ignorable);
        deltas = AttributeEngine.add(deltas, Engine.instance._ignorable.delta(_ignorable, that._ignorable, algorithm, context));
      }
      if(classPolicy.containsAttribute(IFPSError.Attributes.adexpField))
      {
        algorithm = classPolicy.getTypeDeltaAlgorithm(IFPSError.Attributes.adexpField);
        deltas = AttributeEngine.add(deltas, Engine.instance._adexpField.delta(_adexpField, that._adexpField, algorithm, context));
      }
      if(classPolicy.containsAttribute(IFPSError.Attributes.errorSemantic))
      {
        algorithm = classPolicy.getTypeDeltaAlgorithm(IFPSError.Attributes.errorSemantic);
        deltas = AttributeEngine.add(deltas, Engine.instance._errorSemantic.delta(_errorSemantic, that._errorSemantic, algorithm, context));
      }
      if(classPolicy.containsAttribute(IFPSError.Attributes.errorPosition))
      {
        algorithm = classPolicy.getTypeDeltaAlgorithm(IFPSError.Attributes.errorPosition);
        deltas = AttributeEngine.add(deltas, Engine.instance._errorPosition.delta(_errorPosition, that._errorPosition, algorithm, context));
      }
      if(classPolicy.containsAttribute(IFPSError.Attributes.flightErrorStatus))
      {
        algorithm = classPolicy.getTypeDeltaAlgorithm(IFPSError.Attributes.flightErrorStatus);
        deltas = AttributeEngine.add(deltas, Engine.instance._flightErrorStatus.delta(_flightErrorStatus, that._flightErrorStatus, algorithm, context));
      }
      if(classPolicy.containsAttribute(IFPSError.Attributes.flightErrorManagementStatus))
      {
        algorithm = classPolicy.getTypeDeltaAlgorithm(IFPSError.Attributes.flightErrorManagementStatus);
        deltas = AttributeEngine.add(deltas, Engine.instance._flightErrorManagementStatus.delta(_flightErrorManagementStatus, that._flightErrorManagementStatus, algorithm, context));
      }
      if(classPolicy.containsAttribute(IFPSError.Attributes.errorId))
      {
        algorithm = classPolicy.getTypeDeltaAlgorithm(IFPSError.Attributes.errorId);
        deltas = AttributeEngine.add(deltas, Engine.instance._errorId.delta(_errorId, that._errorId, algorithm, context));
      }
    }

    return deltas;
  }

  /**
   * The constants name the attributes. Each AttributeEngine is built with one of them, and class
   * delta policies are queried with them.
   */
  public static enum Attributes implements Versioned
  {
    description,
    autoRejected,
    ignorable,
    adexpField,
    errorSemantic,
    errorPosition,
    flightErrorStatus,
    flightErrorManagementStatus,
    errorId;

    /**
     * Tests if this instance is supported by the specified version
     * @param version The version to test
     * @return true if supported, false otherwise
     */
    public boolean isSupportedBy(NMVersion version)
    {
       // Every attribute is reported as supported for any version.
       return true;
    }
  }

  /**
   * Tests if this instance is supported by the specified version
   * @param version The version to test
   * @return true if supported, false otherwise
   */
  public boolean isSupportedBy(NMVersion version)
  {
     // Returns true for any version, so validateClass never reports an unsupported version for
     // this class as written.
     return true;
  }


  /**
   * Holds one AttributeEngine per attribute, shared by all IFPSError instances through the static
   * instance; the instance methods above reach their engines through Engine.instance.
   */
  public static class Engine extends ClassEngine
  {
    /**
     * Created when the Engine class is initialised, passing false for both the isAbstract and
     * isFinal parameters.
     */
    public static final Engine instance = new Engine(IFPSError.class, false, false);

    /**
     * These fields are assigned in initialise, not in the constructor, so they stay null until
     * initialise has run.
     */
    public AttributeEngine<Attributes>  _description;
    public AttributeEngine<Attributes>  _autoRejected;
    public AttributeEngine<Attributes>  _ignorable;
    public AttributeEngine<Attributes>  _adexpField;
    public AttributeEngine<Attributes>  _errorSemantic;
    public AttributeEngine<Attributes>  _errorPosition;
    public AttributeEngine<Attributes>  _flightErrorStatus;
    public AttributeEngine<Attributes>  _flightErrorManagementStatus;
    public AttributeEngine<Attributes>  _errorId;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super((Class)type, isAbstract, isFinal);
    }

    @Override
    protected void initialise()
    {
      // The superclass setup runs first, before any attribute engine is built here.
      super.initialise();

      // One set of affecting contexts is shared by all nine attribute engines. Each attribute gets
      // its own new contextual-engine and optionality maps, which are left empty here.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      TypeEngine defaultEngine;
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

      // description, adexpField and errorId use a typedef engine over VarDescriptionEngine. The
      // two StatusYesNo flags and the two status fields use enum engines, and errorSemantic and
      // errorPosition use class type engines for their nested objects. All nine receive the same
      // false argument.
      defaultEngine = new TypedefTypeEngine(VarDescriptionEngine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _description = new AttributeEngine(Attributes.description, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _autoRejected = new AttributeEngine(Attributes.autoRejected, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _ignorable = new AttributeEngine(Attributes.ignorable, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new TypedefTypeEngine(VarDescriptionEngine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _adexpField = new AttributeEngine(Attributes.adexpField, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new ClassTypeEngine(IFPSErrorSemantic.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _errorSemantic = new AttributeEngine(Attributes.errorSemantic, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new ClassTypeEngine(IFPSErrorPosition.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _errorPosition = new AttributeEngine(Attributes.errorPosition, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new EnumTypeEngine(IFPSFlightErrorStatus.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _flightErrorStatus = new AttributeEngine(Attributes.flightErrorStatus, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new EnumTypeEngine(IFPSFlightErrorManagementStatus.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _flightErrorManagementStatus = new AttributeEngine(Attributes.flightErrorManagementStatus, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      defaultEngine = new TypedefTypeEngine(VarDescriptionEngine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _errorId = new AttributeEngine(Attributes.errorId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    @Override
    public IFPSError create()
    {
      // Returns a blank instance with every attribute null, in the same way deepCopy starts before
      // filling in the copy.
      return new IFPSError();
    }

  }

}
