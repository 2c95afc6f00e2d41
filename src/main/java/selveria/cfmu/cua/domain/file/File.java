/*
 * Holds an exchanged file's id, length, type, release time and expiration time, and supports
 * equality, validation, deep copy and difference (delta) computation for it. Each operation
 * delegates the work for each attribute to one AttributeEngine held by the singleton Engine, in
 * the same fixed attribute order. Length is a primitive paired with a definedness flag, so that
 * flag travels with the value through every operation. Validation and delta record visited objects
 * in the caller's context and reuse stored results. The convenience overloads build an IEM context
 * and supply the 24.0.0 version when none is given.
 */
package selveria.cfmu.cua.domain.file;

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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.LongTypeEngine;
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
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * An exchanged file.
 * 
 * This class holds the common aspects of files; specialization classes
 * encapsulate the nuances of each type.
 */
public class File implements ModelClass
{
  /**
   * Enumeration of all concrete classes (the subclasses of this that are not
   * abstract themselves).
   */
  public static enum Discriminator
  {
    /**
     * Constant names must match typeId strings exactly, because discriminator() looks them up by
     * name with valueOf.
     */
    _file_File,
    _file_AIXMFile,
    _file_AIXMControlFile,
    _file_CACDAIXMFile
  }

  /**
   * @return the value of the discriminator attribute that should be used to
   * instantiate the given object.
   */
  public static Discriminator discriminator(File value)
  {
    // For a plain File, typeId(File.class) returns TYPE_ID, so this yields _file_File. A type id
    // with no matching constant makes Enum.valueOf throw IllegalArgumentException, and a null
    // argument throws NullPointerException.
    return Discriminator.valueOf(value.typeId(File.class));
  }

  private static final long serialVersionUID = 1L;

  private String _id;
  /**
   * A primitive long cannot be null, so whether the length is defined is kept separately in
   * _lengthNull.
   */
  private long _length;
  /**
   * Starts true, so a freshly built File reports an undefined length and getLength throws until
   * setLength is called.
   */
  private boolean _lengthNull = true;
  private String _type;
  private DateTime _releaseTime;
  private DateTime _expirationTime;

  public static final String TYPE_ID = "_file_File";

  // Constructors
  
  /**
   * Default constructor.
   *
   */
  public File()
  {
  }

  // Methods

  public String typeId()
  {
    return TYPE_ID;
  }

  /**
   * The instance itself serves as its delta identity.
   */
  public Object deltaId()
  {
    return this;
  }
  
  /**
   * The invoker class is ignored; the answer is the same as typeId().
   */
  public String typeId(Class<?> invokerClass)
  {
    return typeId();
  }

  /**
   * Set the id attribute to the given value.
   *
   * @param _id  the value to set.
   */
  public void setId(String _id)
  {
    this._id = _id;
  }

  /**
   * @return the id attribute.
   */
  public String getId()
  {
    return _id;
  }

  /**
   * Set the length attribute to the given value.
   *
   * @param _length  the value to set.
   */
  public void setLength(long _length)
  {
    this._length = _length;
    // Clearing the flag is what makes getLength return the stored value instead of throwing.
    _lengthNull = false;
  }

  /**
   * @return the length attribute.
   * @throws  UndefinedPrimitiveFieldException if the value of the field is
   * undefined.
   */
  public long getLength()
  {
    // Covers both a never-set length and one cleared by setLengthNull.
    if (_lengthNull)
    {
      throw new UndefinedPrimitiveFieldException("length");
    }
    return _length;
  }

  /**
   * Set the length attribute to be undefined.
   */
  public void setLengthNull()
  {
    // Only the flag changes; the old _length value stays in the field, and deepCopy still copies
    // it along with the flag.
    _lengthNull = true;
  }

  /**
   * @return true if the length attribute is undefined, false otherwise.
   */
  public boolean isLengthNull()
  {
    return _lengthNull;
  }

  /**
   * The type attribute represents the specific meaning of the file.
   * 
   * Set the type attribute to the given value.
   *
   * @param _type  the value to set.
   */
  public void setType(String _type)
  {
    this._type = _type;
  }

  /**
   * The type attribute represents the specific meaning of the file.
   * 
   * @return the type attribute.
   */
  public String getType()
  {
    return _type;
  }

  /**
   * Set the releaseTime attribute to the given value.
   *
   * @param _releaseTime  the value to set.
   */
  public void setReleaseTime(DateTime _releaseTime)
  {
    this._releaseTime = _releaseTime;
  }

  /**
   * @return the releaseTime attribute.
   */
  public DateTime getReleaseTime()
  {
    return _releaseTime;
  }

  /**
   * Set the expirationTime attribute to the given value.
   *
   * @param _expirationTime  the value to set.
   */
  public void setExpirationTime(DateTime _expirationTime)
  {
    this._expirationTime = _expirationTime;
  }

  /**
   * @return the expirationTime attribute.
   */
  public DateTime getExpirationTime()
  {
    return _expirationTime;
  }

  /**
   * Names the five attributes; each Engine field and each delta policy lookup is keyed by one of
   * these constants.
   */
  public enum Attributes implements Versioned
  {
    id,
    length,
    type,
    releaseTime,
    expirationTime;
    
    @Override
    public boolean isSupportedBy(NMVersion version)
    {
      // Returns true for every version, so no attribute is excluded by version.
      return true;
    }
  }

  public boolean isSupportedBy(NMVersion version)
  {
    // Because this returns true for every version, validateClass never records an
    // unsupported-version error for a File.
    return true;
  }

  public static class Engine extends ClassEngine
  {
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super((Class) type, isAbstract, isFinal);
    }

    /**
     * Shared singleton used by every equality, validation, copy and delta call in this class.
     */
    public static final Engine instance = new Engine(File.class, false, false);

    /**
     * These fields are filled in initialise and are null until it has run.
     */
    public AttributeEngine<Attributes> _id;
    public AttributeEngine<Attributes> _length;
    public AttributeEngine<Attributes> _type;
    public AttributeEngine<Attributes> _releaseTime;
    public AttributeEngine<Attributes> _expirationTime;

    @Override
    protected void initialise()
    {
      // The superclass setup runs before any attribute engine is built.
      super.initialise();
      
      // This single set is passed to all five attribute engines, so they share one instance;
      // nothing is added to it here.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      
      TypeEngine defaultEngine = null;
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;
      // Both String attributes, id and type, get a StringTypeEngine built with the same IEM
      // arguments.
      defaultEngine = new StringTypeEngine(
        ExchangeModelType.IEM, null, null, false, false, null, null
        );
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      // Every attribute engine is built with true as its second argument and with its own newly
      // created, empty contextual maps.
      _id = new AttributeEngine<Attributes>(
        Attributes.id, true, defaultEngine, contextualEngines, 
        contextualOptionality, affectingContexts
        );
      
      // Resetting the locals does not change the result; it only ensures each attribute receives
      // freshly created maps rather than the previous attribute's.
      defaultEngine = null;
      contextualEngines = null;
      contextualOptionality = null;
      // Length gets a LongTypeEngine, matching its primitive long field.
      defaultEngine = new LongTypeEngine(
        null, null, false, false
        );
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _length = new AttributeEngine<Attributes>(
        Attributes.length, true, defaultEngine, contextualEngines, 
        contextualOptionality, affectingContexts
        );
      
      defaultEngine = null;
      contextualEngines = null;
      contextualOptionality = null;
      defaultEngine = new StringTypeEngine(
        ExchangeModelType.IEM, null, null, false, false, null, null
        );
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _type = new AttributeEngine<Attributes>(
        Attributes.type, true, defaultEngine, contextualEngines, 
        contextualOptionality, affectingContexts
        );
      
      defaultEngine = null;
      contextualEngines = null;
      contextualOptionality = null;
      // Both DateTime attributes wrap DateTime's own engine singleton, so their comparison, copy
      // and delta go through that class.
      defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _releaseTime = new AttributeEngine<Attributes>(
        Attributes.releaseTime, true, defaultEngine, contextualEngines, 
        contextualOptionality, affectingContexts
        );
      
      defaultEngine = null;
      contextualEngines = null;
      contextualOptionality = null;
      defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _expirationTime = new AttributeEngine<Attributes>(
        Attributes.expirationTime, true, defaultEngine, contextualEngines, 
        contextualOptionality, affectingContexts
        );
    }

    @Override
    public File create()
    {
      // The new object has no attributes set and an undefined length.
      return new File();
    }
  }

  // Overrides

  @Override
  public int hashCode()
  {
    // Every instance returns 0, so objects that equals treats as equal always share a hash code;
    // hash-based collections place all File instances in one bucket.
    int code = 0;
    
    return code;
  }

  @Override
  public final boolean equals(Object o)
  {
    boolean equals;
    // Null fails instanceof and so yields false; any ComplexModelObject is compared through
    // deepEquals in an IEM context.
    if (o instanceof ComplexModelObject)
    {
      equals = deepEquals(
        (ComplexModelObject)o, 
        new EqualsContext(ExchangeModelType.IEM)
        );
    }
    else
    {
      equals = false;
    }
    return equals;
  }

  /**
   * Default version 24.0.0 used by the overloads that take no version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

  @Override
  public final ClassTypeValidationError validate(String role)
  {
    // Call chain: validate(role) uses CURRENT_VERSION, validate(role, version) builds a
    // DEFAULT-context ValidateContext, and both end in validate(context, version).
    return validate(role, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeValidationError validate(String role, NMVersion version)
  {
    return validate(new ValidateContext(ExchangeModelType.IEM,
      ValidationContext.DEFAULT, role), version);
  }
  
  @Override
  public ClassTypeValidationError validate(ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }
  
  @Override
  public final ClassTypeDelta delta(ModelObject o)
  {
    // Each top-level call gets a fresh DeltaContext, so visited pairs from earlier calls are not
    // reused.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public File copy()
  {
    // A new CopyContext per call, so each copy() starts with an empty context.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(
    ComplexModelObject o, EqualsContext context
    )
  {
    // The same reference is equal at once; an object that is not a File is unequal even if it is a
    // ComplexModelObject.
    boolean equals = this == o;
    if (! equals && o instanceof File)
    {
      File that = (File)o;

      // The && chain stops at the first attribute that differs; length passes each side's value
      // together with its undefined flag.
      equals = Engine.instance._id.deepEquals(
        _id, that._id, context)
        && Engine.instance._length.deepEquals(
        _length, _lengthNull, that._length, that._lengthNull, context)
        && Engine.instance._type.deepEquals(
        _type, that._type, context)
        && Engine.instance._releaseTime.deepEquals(
        _releaseTime, that._releaseTime, context)
        && Engine.instance._expirationTime.deepEquals(
        _expirationTime, that._expirationTime, context);
    }
    return equals;
  }

  @Override
  public ClassTypeValidationError validate(
    ValidateContext context, NMVersion version
    )
  {
    ClassTypeValidationError error = null;
    // A repeat visit returns the details stored the first time instead of validating again.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else
    {
      // Marking visited before validating means a reference path that leads back to this object
      // during validation does not start validating it again.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // isSupportedBy always returns true here, so error stays null at this point.
    if (! isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    
    List<AttributeValidationError> attributeValidationErrorList =
      validateAttributes(context, version);
    
    // This class defines no element-level or keyed validation errors, so both are passed as null.
    String[] emElementErrorsStr = null;
    
    Map<String, List<ValidationError>> validationErrorsStr = null;
    
    // The combined error is labelled with typeId() and gathers the class error and the attribute
    // errors.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    List<AttributeValidationError> errors = null;
  
    // The list starts null and AttributeEngine.add returns the list to keep, so each result must
    // be reassigned.
    errors = AttributeEngine.add(errors, Engine.instance._id.validate(_id, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._length.validate(_length, _lengthNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._type.validate(_type, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._releaseTime.validate(_releaseTime, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._expirationTime.validate(_expirationTime, context, version));
    
    return errors;
  }

  @Override
  public File deepCopy(CopyContext context)
  {
    // Copying is split so the attribute step, deepCopyAttributes, is a separate protected method
    // working on an already created instance.
    File copy = new File();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(
    File copy, CopyContext context
    )
  {
    copy._id = (String)Engine.instance._id.deepCopy(_id, context);
    // The primitive length is copied directly, and its flag must be copied too; otherwise the
    // copy, created with the flag true, would report an undefined length.
    copy._length = _length;
    copy._lengthNull = _lengthNull;
    copy._type = (String)Engine.instance._type.deepCopy(_type, context);
    copy._releaseTime = (DateTime)Engine.instance._releaseTime.deepCopy(_releaseTime, context);
    copy._expirationTime = (DateTime)Engine.instance._expirationTime.deepCopy(_expirationTime, context);
  }

  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    // Visits are keyed by the pair (this, o), so the same object compared against different
    // partners is tracked separately.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);
      // Comparing with null records a null delta: left FALSE for this non-null side, right TRUE
      // for the null side.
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
        // With different type ids only the two ids are recorded and no attributes are compared.
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // The type ids are equal, so o is handled as a File for comparing attributes.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((File)o, context);
        // A null list means no attribute differed, so delta stays null and nothing is reported.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only non-null deltas are stored as visit details.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(File that, DeltaContext context)
  {
    List<AttributeDelta> deltas = null;

    // The policy is looked up by TYPE_ID; without one, all five attributes are compared with
    // default algorithms, and with one, only the attributes it contains are compared, each with
    // its own algorithm.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
    if (classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, context));
      // An undefined length is passed as null, so an undefined length against a defined 0 compares
      // null with 0L and is not mistaken for two zeros.
      deltas = AttributeEngine.add(deltas, Engine.instance._length.delta(_lengthNull ? null : _length, that._lengthNull ? null : that._length, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._releaseTime.delta(_releaseTime, that._releaseTime, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._expirationTime.delta(_expirationTime, that._expirationTime, context));
    }
    else
    {
      if (classPolicy.containsAttribute(Attributes.id))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
        deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.length))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.length);
        // Same null mapping for length as in the default branch, here using the algorithm the
        // policy gives for length.
        deltas = AttributeEngine.add(deltas, Engine.instance._length.delta(_lengthNull ? null : _length, that._lengthNull ? null : that._length, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.type))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
        deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.releaseTime))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.releaseTime);
        deltas = AttributeEngine.add(deltas, Engine.instance._releaseTime.delta(_releaseTime, that._releaseTime, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.expirationTime))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.expirationTime);
        // Attributes left out of the policy produce no delta at all, even when their values
        // differ.
        deltas = AttributeEngine.add(deltas, Engine.instance._expirationTime.delta(_expirationTime, that._expirationTime, algorithm, context));
      }
    }
    return deltas;
  }
}
