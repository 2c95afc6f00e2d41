/*
 * Model object pairing a name string with an array of ClassificationProperty values, with deep
 * equality, validation, deep copying and delta computation. The convenience methods (equals, the
 * validate overloads, delta, copy) build a new IEM context or use the built-in version and then
 * forward to the context-taking methods. Those methods pass each attribute, name first and then
 * properties, to the matching AttributeEngine on the nested Engine singleton. Validation and delta
 * keep visited records in their contexts, so an object or a pair of objects is handled once per
 * context even when references repeat or loop.
 */
package selveria.cfmu.cua.domain.logging;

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

public class LoggingEvent
implements ModelClass
{
  private static final long serialVersionUID = 1L;

  /**
   * Type identifier that typeId returns, that delta compares to spot an object of another type,
   * and that deltaAttributes uses as the key for its ClassDeltaPolicy lookup.
   */
  public static final String TYPE_ID = "_logging_LoggingEvent";

  public String typeId()
  {
    return TYPE_ID;
  }
  
  /**
   * Returns the object itself as its delta identity, not a value built from its fields.
   */
  public Object deltaId()
  {
    return this;
  }

  /**
   * The invoking class is ignored, and every caller gets TYPE_ID.
   */
  public String typeId(Class<?> invokerClass)
  {
    return typeId();
  }

  /**
  * XML required: true
  */
  private String _name;
  /**
  * Sets the name.<br>
  * XML required: true
  */
  public void setName(String _name)
  {
    this._name = _name;
  }
  /**
  * Returns the name.<br>
  * XML required: true
  */
  public String getName()
  {
    return _name;
  }

  /**
  * XML required: true
  */
  private ClassificationProperty[] _properties;
  /**
  * Sets the properties.<br>
  * XML required: true
  */
  public void setProperties(ClassificationProperty[] _properties)
  {
    this._properties = _properties;
  }
  /**
  * Returns the properties.<br>
  * XML required: true
  */
  public ClassificationProperty[] getProperties()
  {
    return _properties;
  }

  /**
  * Returns a hash code value for the object.
  */
  @Override
  public int hashCode()
  {
    // Every instance hashes to 0 whatever its fields hold, so the hash stays consistent with the
    // field-based equals even after the setters change name or properties.
    int code = 0;
    return code;
  }

  /**
  * Indicates whether some other object is "equal to" this one.
  */
  @Override
  public final boolean equals(Object o)
  {
    // Any ComplexModelObject goes to deepEquals with a new IEM context, but only the same instance
    // or a LoggingEvent with deeply equal attributes yields true. Null and other types give false.
    if (o instanceof ComplexModelObject)
    {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  /**
   * Version 24.0.0, used by the validate overloads that take no version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

  /**
  * Validates this object and returns a ClassTypeValidationError.<br>
  * Returns null if the object is valid.
  */
  public final ClassTypeValidationError validate(String role)
  {
    return validate(role, CURRENT_VERSION);
  }

  /**
  * Validate this object against the specified version of the Exchange Model.
  * Returns null if the object is valid.
  */
  public final ClassTypeValidationError validate(String role, NMVersion version)
  {
    // Wraps the role in a new IEM ValidateContext with ValidationContext.DEFAULT before validating
    // against the given version.
    return validate(new ValidateContext(ExchangeModelType.IEM,
                                         ValidationContext.DEFAULT,
                                         role),
                    version);
  }

  /**
  * Validate this object against the current version of the Exchange Model, using a specified validation context.
  * Returns null if the object is valid.
  */
  public ClassTypeValidationError validate(ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }

  /**
  * Returns a delta between this and another model object.
  */
  public final ClassTypeDelta delta(ModelObject o)
  {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
  * Returns a deep copy of this model object.
  */
  public LoggingEvent copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    // Identity short-circuits to true. The instanceof check also accepts subclasses, and name is
    // compared before properties, so a name mismatch skips the array comparison.
    boolean equals = (this == o);
    if (!equals && o instanceof LoggingEvent)
    {
      LoggingEvent that = (LoggingEvent)o;
      equals =
        Engine.instance._name.deepEquals(_name, that._name, context)
        && Engine.instance._properties.deepEquals(_properties, that._properties, context);
    }
    return equals;
  }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // An object already seen in this context returns its recorded result and is not validated
    // again. This avoids repeated work and endless recursion when objects reference each other.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else
    {
      // The object is marked before validateClass runs, so a nested call that reaches it again
      // sees it as visited and does not recurse. The result is stored afterwards, even when it is
      // null.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // If the version is not supported, a class-level error records the version formatted to three
    // parts. Attribute errors are still collected either way.
    if (!isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    // Merges the class-level error and the attribute errors under this type id. No element errors
    // or extra validation errors are supplied, and the javadoc gives a null result as meaning
    // valid.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    List<AttributeValidationError> errors = null;
    // Errors are gathered through AttributeEngine.add, starting from null, with name checked first
    // and then properties.
    errors = AttributeEngine.add(errors, Engine.instance._name.validate(_name, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._properties.validate(_properties, context, version));
    return errors;
  }

  public LoggingEvent deepCopy(CopyContext context)
  {
    // The copy is created empty and then filled by the protected deepCopyAttributes, which takes
    // the target object.
    LoggingEvent copy = new LoggingEvent();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(LoggingEvent copy, CopyContext context)
  {
    // Each attribute is copied by its engine with the same context. The casts rely on the engines
    // returning a String and a ClassificationProperty array.
    copy._name = (String) Engine.instance._name.deepCopy(_name, context);
    copy._properties = (ClassificationProperty[]) Engine.instance._properties.deepCopy(_properties, context);
  }

  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    // The pair of this object and the other one keys the visited record, so a comparison reached
    // twice within one context is computed once.
    IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);
      if (o == null)
      {
        // Comparing with null yields a delta whose null flag is false on the left and true on the
        // right, since only the other side is null.
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId()))
      {
        // Objects of different types are not compared attribute by attribute. The delta holds only
        // the two type ids, with this one, _logging_LoggingEvent, on the left.
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        List<AttributeDelta> attributeDeltaList = deltaAttributes((LoggingEvent)o, context);
        // A null attribute list leaves delta null, so two events with no attribute differences
        // produce no delta.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only non-null deltas are stored. After an equal result, the pair is marked visited but has
      // no stored details.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(LoggingEvent that, DeltaContext context)
  {
    List<AttributeDelta> deltas = null; 
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    // Without a policy for this type, both attributes are compared with the engines' default
    // algorithm. With a policy, only the attributes it lists are compared, each with the algorithm
    // it supplies, so a policy listing only name ignores any change in properties.
    if (classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, that._name, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._properties.delta(_properties, that._properties, context));
    }
    else
    {
      if (classPolicy.containsAttribute(Attributes.name))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);
        deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, that._name, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.properties))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.properties);
        deltas = AttributeEngine.add(deltas, Engine.instance._properties.delta(_properties, that._properties, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * Keys for the attributes, used by the policy lookups and by the attribute engines. Every key
   * reports support for all versions.
   */
  public static enum Attributes
  implements Versioned
  {
    name,
    properties
    ;

    public boolean isSupportedBy(NMVersion version) { return true; }
  }

  /**
   * Every version is accepted, so the version check in validateClass passes for any version given.
   */
  public boolean isSupportedBy(NMVersion version) { return true; }

  public static class Engine
  extends ClassEngine
  {
    /**
     * Shared singleton whose attribute engines every LoggingEvent instance method reads. Both the
     * abstract and the final flags are false.
     */
    public static final Engine instance = new Engine(LoggingEvent.class, false, false);

    /**
     * Both attribute engines are assigned in initialise, not in the constructor, so they are null
     * until it runs.
     */
    public AttributeEngine<Attributes> _name;
    public AttributeEngine<Attributes> _properties;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super((Class) type, isAbstract, isFinal);
    }

    protected void initialise()
    {
      super.initialise();
      // One affectingContexts set is shared by both attribute engines. Each attribute gets its own
      // new contextual engine and optionality maps, and all of them are left empty here.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _name = new AttributeEngine<Attributes>(Attributes.name, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      // Properties use an array engine whose element engine delegates to ClassificationProperty's
      // own Engine singleton, so each element is validated, copied and compared as that class.
      defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
      new ClassTypeEngine(ClassificationProperty.Engine.instance));
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _properties = new AttributeEngine<Attributes>(Attributes.properties, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    /**
    * Creates a new <code>LoggingEvent</code> object.
    */
    public LoggingEvent create()
    {
      // The new event has null name and properties until the setters are called.
      return new LoggingEvent();
    }
  }
}
