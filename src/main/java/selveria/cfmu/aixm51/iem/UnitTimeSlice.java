/*
 * Models a feature time slice with three attributes of its own, a name string, a designator string
 * and a CodeUnitType value, on top of FeatureTimeSlice. Equality, validation, copying and delta
 * each run the superclass step first, then handle the attributes in the fixed order name,
 * designator, type. Each attribute is handled through the matching AttributeEngine field of the
 * shared Engine.instance singleton, whose initialise method builds those engines. Validation and
 * delta record each visited object or pair in their context, so a repeat visit returns the stored
 * result instead of computing it again.
 */
package selveria.cfmu.aixm51.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class UnitTimeSlice extends FeatureTimeSlice
{
  private static final long serialVersionUID = 1L;
  /**
   * Returned by typeId() and also used as the key when deltaAttributes looks up a ClassDeltaPolicy
   * in the DeltaContext.
   */
  public static final String TYPE_ID = "aixm51_UnitTimeSlice";

  /**
   * Attribute values; the setters store whatever they are given, null included, and every
   * operation reaches them through the matching engine in Engine.instance.
   */
  private String _name;
  private String _designator;
  private CodeUnitType _type;

  public String typeId()
  {
    return TYPE_ID;
  }

  /**
   * The instance itself serves as its delta identifier, so identity rather than any field value
   * identifies it.
   */
  public Object deltaId()
  {
    return this;
  }

  /**
   * Answers TYPE_ID when asked for this class or its direct superclass, FeatureTimeSlice; any
   * other invoker class gets the superclass's answer.
   */
  public String typeId(Class<?> invokerClass)
  {
    if (invokerClass == UnitTimeSlice.class ||
        invokerClass == UnitTimeSlice.class.getSuperclass()) return TYPE_ID;
    return super.typeId(invokerClass);
  }

  public void setName(String name)
  {
    _name = name;
  }

  public String getName()
  {
    return _name;
  }

  public void setDesignator(String designator)
  {
    _designator = designator;
  }

  public String getDesignator()
  {
    return _designator;
  }

  public void setType(CodeUnitType type)
  {
    _type = type;
  }

  public CodeUnitType getType()
  {
    return _type;
  }

  /**
   * The three attributes of this class do not contribute; two slices differing only in name,
   * designator or type get the same hash.
   */
  public int hashCode()
  {
    int code = super.hashCode();
    return code;
  }

  public UnitTimeSlice copy()
  {
    // Each call builds a new IEM CopyContext, so copy state is never carried over from an earlier
    // copy.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    // Identity gives true at once; otherwise the superclass comparison must pass, o must be a
    // UnitTimeSlice, and all three attributes must be deep-equal through their engines.
    boolean equals = this == o;
    if (!equals && super.deepEquals(o, context) && o instanceof UnitTimeSlice)
    {
      UnitTimeSlice that = (UnitTimeSlice)o;
      equals = Engine.instance._name.deepEquals(_name, that._name, context) &&
               Engine.instance._designator.deepEquals(_designator, that._designator, context) &&
               Engine.instance._type.deepEquals(_type, that._type, context);
    }
    return equals;
  }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // The object is marked visited before validateClass runs, so a re-entrant call for the same
    // object during that validation returns whatever details are stored at that point instead of
    // recursing.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      context.setVisited(this);

      error = validateClass(context, version);

      // The result is stored even when it is null, so later visits in this context return it
      // unchanged.
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    // Merges the superclass error with this class's attribute errors; the association and
    // attribute-map inputs are passed to ClassTypeEngine.add as null.
    ClassTypeValidationError error = super.validateClass(context, version);

    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    // Model element associations are not validated
    String[] emElementErrorsStr = null;

    // Model element attributes are not validated
    Map<String, List<ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(
                      typeId(),
                      error,
                      attributeValidationErrorList,
                      emElementErrorsStr,
                      validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    // Starts as null and is passed through AttributeEngine.add once per attribute; the method
    // returns whatever the last add call produced.
    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add(errors, Engine.instance._name.validate(_name, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._designator.validate(_designator, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._type.validate(_type, context, version));
    return errors;
  }

  public UnitTimeSlice deepCopy(CopyContext context)
  {
    // Builds an empty instance and fills it through deepCopyAttributes, so subclasses can reuse
    // the attribute copying.
    UnitTimeSlice copy = new UnitTimeSlice();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(UnitTimeSlice copy, CopyContext context)
  {
    // Inherited fields are copied first, then each attribute through its own engine with the same
    // context; the casts rely on each engine returning the attribute's own type.
    super.deepCopyAttributes(copy, context);
    copy._name = (String)Engine.instance._name.deepCopy(_name, context);
    copy._designator = (String)Engine.instance._designator.deepCopy(_designator, context);
    copy._type = (CodeUnitType)Engine.instance._type.deepCopy(_type, context);
  }

  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    // The (this, o) pair is the cache key; comparing the same pair again in one context returns
    // the stored delta.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);

      // If the supplied object is null, then the delta is a null delta
      if (o == null)
      {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        // Flags FALSE on the left and TRUE on the right, matching this object present and o
        // absent.
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      // Otherwise, if the type ids don't match then the delta is the class type id delta
      else if (!typeId().equals(o.typeId()))
      {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      // Otherwise, look at the attributes
      else
      {
        // The cast relies on the type ids having matched in the previous branch.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((UnitTimeSlice)o, context);
        // A null list means no attribute differs, so delta stays null and the method reports no
        // difference.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          // The list is copied into an array of exactly its size before being set on the delta.
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only non-null deltas are stored as details; for a pair with no difference nothing is
      // stored.
      if (delta != null) context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(UnitTimeSlice that, DeltaContext context)
  {
    // Superclass deltas come first, and this class's attribute deltas are appended to that same
    // list.
    List<AttributeDelta> deltas = super.deltaAttributes(that,  context);
    // A policy registered under this class's TYPE_ID restricts which attributes are compared and
    // with which algorithm; no policy means all three are compared with the default overload.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
    if (classPolicy == null)
    {
      // Assume that all the attributes are in scope
      deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, that._name, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._designator.delta(_designator, that._designator, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, context));
    }
    else
    {
      // First off, ignore all those that aren't in scope
      if (classPolicy.containsAttribute(Attributes.name))
      {
        // The algorithm the policy gives for this attribute is passed to the four-argument delta
        // overload; the designator and type branches below follow the same pattern.
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);
        deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, that._name, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.designator))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.designator);
        deltas = AttributeEngine.add(deltas, Engine.instance._designator.delta(_designator, that._designator, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.type))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
        deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, algorithm, context));
      }
    }

    return deltas;
  }

  /**
   * Inherited and own attribute names; name, designator and type are the keys used when building
   * the attribute engines and when querying a ClassDeltaPolicy.
   */
  public enum Attributes implements Versioned
  {
    interpretation, validTime, gmlId, featureLifetime, permDeltaProperties, name, designator, type;

    /**
     * Every attribute is reported as supported by every version.
     */
    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }
  }

  /**
   * The class is reported as supported by every version.
   */
  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }

  public static class Engine extends FeatureTimeSlice.Engine
  {
    /**
     * Singleton created as neither abstract nor final; every instance method of the outer class
     * reads its attribute engines.
     */
    public static final Engine instance = new Engine(UnitTimeSlice.class, false, false);

    /**
     * Assigned only in initialise.
     */
    public AttributeEngine<Attributes> _name;
    public AttributeEngine<Attributes> _designator;
    public AttributeEngine<Attributes> _type;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super(type, isAbstract, isFinal);
    }

    protected void initialise()
    {
      super.initialise();

      // A single affectingContexts set is shared by all three attribute engines, while each engine
      // gets its own empty contextualEngines and contextualOptionality maps, so no
      // context-specific engine or optionality is configured here.
      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      TypeEngine defaultEngine = null;
      Map<ValidationContext, TypeEngine> contextualEngines;
      Map<ValidationContext, AttributePresence> contextualOptionality;

      // Each attribute gets a freshly built default engine rather than sharing one instance.
      defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _name = new AttributeEngine<Attributes>(
                                            Attributes.name,
                                            false,
                                            defaultEngine,
                                            contextualEngines,
                                            contextualOptionality,
                                            affectingContexts);

      defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _designator = new AttributeEngine<Attributes>(
                                            Attributes.designator,
                                            false,
                                            defaultEngine,
                                            contextualEngines,
                                            contextualOptionality,
                                            affectingContexts);

      // The type attribute is handled by an enum engine wrapping CodeUnitType's engine singleton.
      defaultEngine = new EnumTypeEngine(CodeUnitType.Engine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _type = new AttributeEngine<Attributes>(
                                            Attributes.type,
                                            false,
                                            defaultEngine,
                                            contextualEngines,
                                            contextualOptionality,
                                            affectingContexts);

    }

    /**
     * Returns an empty slice whose three attributes are all null.
     */
    public UnitTimeSlice create()
    {
      return new UnitTimeSlice();
    }
  }
}
