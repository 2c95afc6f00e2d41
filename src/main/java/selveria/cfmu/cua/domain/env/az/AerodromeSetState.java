/*
 * Holds the state of an aerodrome set: capacities, name, display name, note, a list of aerodrome
 * headers and a list of aerodrome strings. It provides deep equality, deep copy, validation and
 * delta computation for that state. Each operation first delegates to the EnvObjectState
 * superclass, then walks the six local attributes in a fixed order, handing each value to its
 * matching AttributeEngine on the shared Engine.instance singleton. Validation and delta record
 * visited objects in the passed context, so a shared or cyclic reference is handled once. The
 * instance operations read the engine fields that Engine.initialise assigns, so they rely on it
 * having run.
 */
package selveria.cfmu.cua.domain.env.az;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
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
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.common.CapacityBody;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AerodromeSetState
    extends EnvObjectState
{
  private static final long serialVersionUID = 1L;
  /**
   * Returned by typeId() and used as the key when delta policies are looked up, so renaming it
   * changes which policy applies.
   */
  public static final String TYPE_ID = "_env_az_AerodromeSetState";

  /**
   * Each of the six fields below has a same-named AttributeEngine in Engine; a new field needs a
   * matching engine and a line in deepEquals, validateAttributes, deepCopyAttributes and both
   * branches of deltaAttributes.
   */
  private CapacityBody[] _capacities;
  private String _name;
  private String _displayName;
  private String _note;
  private EnvObjectHeader[] _explicitAerodromes;
  private String[] _implicitAerodromes;

  public String typeId()
  {
    return AerodromeSetState.TYPE_ID;
  }

  /**
   * The object itself serves as its delta identity.
   */
  public Object deltaId()
  {
    return this;
  }

  /**
   * Answers TYPE_ID when the caller is this class or its direct superclass, so EnvObjectState code
   * asking on behalf of itself gets this subtype's id; any other caller gets the superclass
   * answer.
   */
  public String typeId(Class<?> invokerClass)
  {
    return (invokerClass == AerodromeSetState.class || invokerClass == AerodromeSetState.class.getSuperclass()) ? AerodromeSetState.TYPE_ID : super.typeId(invokerClass);
  }

  /**
   * Attribute keys handed to the attribute engines and looked up in a ClassDeltaPolicy; the delta
   * code below checks the six constants from capacities to implicitAerodromes.
   */
  public enum Attributes
      implements Versioned
  {
    period,
    capacities,
    name,
    displayName,
    note,
    explicitAerodromes,
    implicitAerodromes;

    /**
     * Every attribute is reported as supported for every version.
     */
    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }
  }

  /**
   * Every version supports this type.
   */
  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }

  public void setCapacities(CapacityBody[] value)
  {
    _capacities = value;
  }

  public CapacityBody[] getCapacities()
  {
    return _capacities;
  }

  public void setName(String value)
  {
    _name = value;
  }

  public String getName()
  {
    return _name;
  }

  public void setDisplayName(String value)
  {
    _displayName = value;
  }

  public String getDisplayName()
  {
    return _displayName;
  }

  public void setNote(String value)
  {
    _note = value;
  }

  public String getNote()
  {
    return _note;
  }

  public void setExplicitAerodromes(EnvObjectHeader[] value)
  {
    _explicitAerodromes = value;
  }

  public EnvObjectHeader[] getExplicitAerodromes()
  {
    return _explicitAerodromes;
  }

  public void setImplicitAerodromes(String[] value)
  {
    _implicitAerodromes = value;
  }

  public String[] getImplicitAerodromes()
  {
    return _implicitAerodromes;
  }

  /**
   * The hash is just the superclass hash; none of the six fields declared here feed into it.
   */
  public int hashCode()
  {
    int code = super.hashCode();
    return code;
  }

  /**
   * Convenience deep copy that starts from a fresh CopyContext for the IEM exchange model, so no
   * copy state is shared with other copy runs.
   */
  public AerodromeSetState copy()
  {
    return (AerodromeSetState) deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * The identity check short-circuits everything: when o is this object, neither the superclass
   * nor any attribute is compared. Otherwise the superclass must agree and o must be an
   * AerodromeSetState, else the result stays false.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    boolean equals = (this == o);
    if (!equals && super.deepEquals(o, context))
    {
      if (o instanceof AerodromeSetState)
      {
        AerodromeSetState that = (AerodromeSetState) o;
        // Attributes are compared in declaration order and the chain stops at the first mismatch;
        // each comparison goes through the attribute engine, which also receives the context.
        equals =
            Engine.instance._capacities.deepEquals(_capacities, that._capacities, context) &&
            Engine.instance._name.deepEquals(_name, that._name, context) &&
            Engine.instance._displayName.deepEquals(_displayName, that._displayName, context) &&
            Engine.instance._note.deepEquals(_note, that._note, context) &&
            Engine.instance._explicitAerodromes.deepEquals(_explicitAerodromes, that._explicitAerodromes, context) &&
            Engine.instance._implicitAerodromes.deepEquals(_implicitAerodromes, that._implicitAerodromes, context);
      }
    }
    return equals;
  }

  /**
   * Memoises per object: the first call marks this object visited and stores the error it
   * produces, and later calls with the same context return that stored error.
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
      // Marked visited before validateClass runs, so a reference back to this object met during
      // its own validation takes the visited branch instead of recursing again.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  /**
   * Combines the superclass error with the attribute errors into one error tagged with this type
   * id.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    // This class contributes no element-level or keyed errors, so both are passed to
    // ClassTypeEngine.add as null.
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /**
   * The list starts null and each step passes it through AttributeEngine.add with one attribute's
   * result, keeping whatever list that call returns; the order follows the field declarations.
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._capacities.validate(_capacities, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._name.validate(_name, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._displayName.validate(_displayName, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._note.validate(_note, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._explicitAerodromes.validate(_explicitAerodromes, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._implicitAerodromes.validate(_implicitAerodromes, context, version));
    return errors;
  }

  /**
   * Builds an empty instance and fills it through deepCopyAttributes, so superclass attributes are
   * copied before the local ones.
   */
  public AerodromeSetState deepCopy(CopyContext context)
  {
    AerodromeSetState copy = new AerodromeSetState();
    deepCopyAttributes(copy, (CopyContext) context);
    return copy;
  }

  protected void deepCopyAttributes(AerodromeSetState copy, CopyContext context)
  {
    super.deepCopyAttributes(copy, context);
    // Each value is copied through its attribute engine, which receives the shared context; the
    // cast restores the field type from the engine's Object result.
    copy._capacities = (CapacityBody[]) Engine.instance._capacities.deepCopy(_capacities, context);
    copy._name = (String) Engine.instance._name.deepCopy(_name, context);
    copy._displayName = (String) Engine.instance._displayName.deepCopy(_displayName, context);
    copy._note = (String) Engine.instance._note.deepCopy(_note, context);
    copy._explicitAerodromes = (EnvObjectHeader[]) Engine.instance._explicitAerodromes.deepCopy(_explicitAerodromes, context);
    copy._implicitAerodromes = (String[]) Engine.instance._implicitAerodromes.deepCopy(_implicitAerodromes, context);
  }

  /**
   * Compares this object with o and returns null when no difference is found. Results are cached
   * per (this, o) identity pair, so a pair met again in the same context returns what was stored.
   */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);
      // A null right-hand side yields only a null delta, left false and right true, meaning this
      // side exists and the other does not; no attributes are compared.
      if (o == null)
      {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else
      {
        // Differing type ids yield only a type-id delta, for example this id on the left and the
        // other object's id on the right; attributes are not compared, which also keeps the cast
        // below from running on an incompatible type.
        if (!this.typeId().equals(o.typeId()))
        {
          delta = new ClassTypeDelta();
          StringTypeDelta typeIdDelta = new StringTypeDelta();
          typeIdDelta.setLeft(typeId());
          typeIdDelta.setRight(o.typeId());
          delta.setTypeIdDelta(typeIdDelta);
        }
        else
        {
          List<AttributeDelta> attributeDeltaList = deltaAttributes((AerodromeSetState) o, context);
          // A null list means no attribute differed, so delta stays null and the pair counts as
          // equal.
          if (attributeDeltaList != null)
          {
            delta = new ClassTypeDelta();
            delta.setTypeId(typeId());
            AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
            attributeDeltaList.toArray(attributeDeltas);
            delta.setAttributeDeltas(attributeDeltas);
          }
        }
      }
      // Only a non-null delta is stored as the pair's details; a pair with no differences is
      // marked visited but has nothing stored.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  /**
   * Starts from the superclass deltas and appends one entry per differing local attribute, in
   * declaration order.
   */
  protected List<AttributeDelta> deltaAttributes(AerodromeSetState that, DeltaContext context)
  {
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    // Without a policy for this type every attribute is compared with its engine's default
    // algorithm.
    if (classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas, Engine.instance._capacities.delta(_capacities, that._capacities, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, that._name, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._displayName.delta(_displayName, that._displayName, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._note.delta(_note, that._note, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._explicitAerodromes.delta(_explicitAerodromes, that._explicitAerodromes, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._implicitAerodromes.delta(_implicitAerodromes, that._implicitAerodromes, context));
    }
    else
    {
      // With a policy only the attributes it lists are compared, each with the algorithm it names.
      // A policy holding just name and note compares those two, and a change to capacities then
      // produces no delta.
      if (classPolicy.containsAttribute(Attributes.capacities))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.capacities);
        deltas = AttributeEngine.add(deltas, Engine.instance._capacities.delta(_capacities, that._capacities, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.name))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);
        deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, that._name, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.displayName))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.displayName);
        deltas = AttributeEngine.add(deltas, Engine.instance._displayName.delta(_displayName, that._displayName, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.note))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.note);
        deltas = AttributeEngine.add(deltas, Engine.instance._note.delta(_note, that._note, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.explicitAerodromes))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.explicitAerodromes);
        deltas = AttributeEngine.add(deltas, Engine.instance._explicitAerodromes.delta(_explicitAerodromes, that._explicitAerodromes, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.implicitAerodromes))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.implicitAerodromes);
        deltas = AttributeEngine.add(deltas, Engine.instance._implicitAerodromes.delta(_implicitAerodromes, that._implicitAerodromes, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * Per-type metadata singleton holding one AttributeEngine per local attribute; the instance
   * methods above reach these through Engine.instance.
   */
  public static class Engine
      extends EnvObjectState.Engine
  {
    /**
     * Built as a concrete type: both isAbstract and isFinal are false.
     */
    public static final Engine instance =
        new Engine(AerodromeSetState.class, false, false);

    public AttributeEngine<Attributes> _capacities;
    public AttributeEngine<Attributes> _name;
    public AttributeEngine<Attributes> _displayName;
    public AttributeEngine<Attributes> _note;
    public AttributeEngine<Attributes> _explicitAerodromes;
    public AttributeEngine<Attributes> _implicitAerodromes;

    protected Engine(Class<?> type,
                     boolean isAbstract,
                     boolean isFinal)
    {
      super(type, isAbstract, isFinal);
    }

    /**
     * Builds the attribute engines after the superclass has set up its own. Every attribute gets
     * fresh, empty maps for contextual engines and optionality. The single affectingContexts set
     * is shared by all six.
     */
    protected void initialise()
    {
      super.initialise();
      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      TypeEngine defaultEngine = null;
      Map<ValidationContext, TypeEngine> contextualEngines = null;
      Map<ValidationContext, AttributePresence> contextualOptionality = null;
      // Capacities is an array whose elements are handled by the CapacityBody class engine.
      defaultEngine =
          new ArrayTypeEngine(null, null, false, false, false, false,
              new ClassTypeEngine(CapacityBody.Engine.instance));
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _capacities = new AttributeEngine<Attributes>(Attributes.capacities,
          true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      // Name, display name and note each get their own StringTypeEngine with the same settings.
      defaultEngine =
          new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _name = new AttributeEngine<Attributes>(Attributes.name,
          true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      defaultEngine =
          new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _displayName = new AttributeEngine<Attributes>(Attributes.displayName,
          true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      defaultEngine =
          new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _note = new AttributeEngine<Attributes>(Attributes.note,
          true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      // Explicit aerodromes are an array of EnvObjectHeader values handled by that type's class
      // engine.
      defaultEngine =
          new ArrayTypeEngine(null, null, false, false, false, false,
              new ClassTypeEngine(EnvObjectHeader.Engine.instance));
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _explicitAerodromes = new AttributeEngine<Attributes>(Attributes.explicitAerodromes,
          true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      // Implicit aerodromes are an array of plain strings, each element handled by a
      // StringTypeEngine configured like the one for name.
      defaultEngine =
          new ArrayTypeEngine(null, null, false, false, false, false,
              new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _implicitAerodromes = new AttributeEngine<Attributes>(Attributes.implicitAerodromes,
          true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    /**
     * Factory returning an empty instance with every local attribute null.
     */
    public AerodromeSetState create()
    {
      return new AerodromeSetState();
    }
  }
}
