/*
 * ReferenceLocation is a temporal model object that holds an env object reference, an altitude
 * range and a category. Copying, equality, validation and delta computation each run the
 * superclass step for inherited attributes first, then one attribute engine per field, in the
 * order element, altitudeRange, category. Those engines live in the shared Engine.instance
 * singleton, and its fields stay null until initialise has run. Validation records visited objects
 * in its context, and delta records visited object pairs, so a repeated or cyclic visit reads back
 * the stored result instead of recursing again.
 */
package selveria.cfmu.cua.domain.env.map;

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
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.env.RLCategory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class ReferenceLocation extends TemporalObject
{
  private static final long serialVersionUID = 1L;

  /**
   * TYPE_ID is both this class's type identifier and the key used to look up a ClassDeltaPolicy in
   * deltaAttributes.
   */
  public static final String TYPE_ID = "_env_map_ReferenceLocation";
  public String typeId() { return TYPE_ID; }
  /**
   * The object itself serves as its delta identity.
   */
  public Object deltaId() { return this; }

  @Override
  public String typeId(Class<?> invokerClass)
  {
    // Only a query made for this class or for its direct superclass gets TYPE_ID; any other
    // invoker class is resolved by the superclass lookup.
    if ((invokerClass == ReferenceLocation.class)
        || (invokerClass == ReferenceLocation.class.getSuperclass()))
    {
      return TYPE_ID;
    }

    return super.typeId(invokerClass);
  }

  /**
   * The constants name the inherited attributes as well as this class's three fields, and serve as
   * keys when asking a ClassDeltaPolicy for an attribute; every constant reports support for every
   * NMVersion.
   */
  public enum Attributes implements Versioned
  {
    uid, bid, validityPeriod, element, altitudeRange, category;
    public boolean isSupportedBy(NMVersion version) { return true; }
  };

  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }

  public ReferenceLocation()
  {
  }

  private EnvObjectRef _element;

  public void setElement(EnvObjectRef _element)
  {
    this._element = _element;
  }

  public EnvObjectRef getElement()
  {
    return _element;
  }

  private AltitudeRange _altitudeRange;

  public void setAltitudeRange(AltitudeRange _altitudeRange)
  {
    this._altitudeRange = _altitudeRange;
  }

  public AltitudeRange getAltitudeRange()
  {
    return _altitudeRange;
  }

  private RLCategory _category;

  public void setCategory(RLCategory _category)
  {
    this._category = _category;
  }

  public RLCategory getCategory()
  {
    return _category;
  }

  /**
   * Only the superclass hash is used, so two objects that differ only in element, altitudeRange or
   * category hash the same, which stays consistent with deepEquals.
   */
  public int hashCode()
  {
    int code = super.hashCode();

    return code;
  }

  /**
   * The copy uses a fresh CopyContext for the IEM exchange model type, so it shares no copy state
   * with any other copy operation.
   */
  public ReferenceLocation copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    // The same reference is equal at once. Otherwise the superclass comparison must pass and o
    // must be a ReferenceLocation, and then all three attributes must match through their engines;
    // a passing superclass check with another type still gives false.
    boolean equals = (this == o);

    if (!equals && super.deepEquals(o, context))
    {
      if (o instanceof ReferenceLocation)
      {
        ReferenceLocation that = (ReferenceLocation)o;

        equals = ((Engine.instance._element.deepEquals(this._element, that._element, context))
            && (Engine.instance._altitudeRange.deepEquals(this._altitudeRange, that._altitudeRange, context))
            && (Engine.instance._category.deepEquals(this._category, that._category, context)));
      }
    }

    return equals;
  }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    // A second visit within the same context returns the error recorded on the first visit instead
    // of validating again.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // Marking the object visited before validating it means a reference cycle that leads back
      // here takes the cached branch above instead of recursing without end.
      context.setVisited(this);

      error = validateClass(context, version);

      context.setVisitedDetails(this, error);
    }

    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = super.validateClass(context, version);

    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    // This class produces no element-level errors and no keyed error lists, so both go in as null;
    // ClassTypeEngine.add merges the attribute errors into the superclass error under typeId().
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;

    error = ClassTypeEngine.add(typeId(), error,
        attributeValidationErrorList,
        emElementErrorsStr,
        validationErrorsStr);

    return error;
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    // The list starts null, and each AttributeEngine.add call folds in one attribute's validation
    // result.
    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add(errors, Engine.instance._element.validate(this._element, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._altitudeRange.validate(this._altitudeRange, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._category.validate(this._category, context, version));

    return errors;
  }

  public ReferenceLocation deepCopy(CopyContext context)
  {
    // An empty instance is built and then filled by deepCopyAttributes.
    ReferenceLocation copy = new ReferenceLocation();

    deepCopyAttributes(copy, context);

    return copy;
  }

  protected void deepCopyAttributes(ReferenceLocation copy, CopyContext context)
  {
    // Superclass attributes are copied first. Each field is then copied by its engine with the
    // same context, and the casts rely on each engine returning the field's own type.
    super.deepCopyAttributes((TemporalObject)copy, context);

    copy._element = (EnvObjectRef)Engine.instance._element.deepCopy(this._element, context);
    copy._altitudeRange = (AltitudeRange)Engine.instance._altitudeRange.deepCopy(this._altitudeRange, context);
    copy._category = (RLCategory)Engine.instance._category.deepCopy(this._category, context);
  }

  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    // A null result means no difference was found.
    ClassTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      // To ensure that cyclic deltas terminate in a reasonable manner, we have to record
      // that we have instigated a delta on this pair. This ensures that when we descend into
      // our attributes, we do not retract into this delta again for the same object pair
      context.setVisited(identityPair);

      // A null other side gives a delta whose null flag goes from false on the left (this) to true
      // on the right.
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
        // When the type ids differ, the delta carries only the two ids and no attributes are
        // compared, so the cast below runs only when the ids match.
        if (!typeId().equals(o.typeId()))
        {
          delta = new ClassTypeDelta();

          StringTypeDelta typeIdDelta = new StringTypeDelta();
          typeIdDelta.setLeft(typeId());
          typeIdDelta.setRight(o.typeId());

          delta.setTypeIdDelta(typeIdDelta);
        }
        else
        {
          List<AttributeDelta> attributeDeltaList = deltaAttributes((ReferenceLocation)o, context);
          // A null attribute list leaves delta null, so objects with no attribute difference
          // produce no delta.
          if (attributeDeltaList != null)
          {
            delta = new ClassTypeDelta();
            delta.setTypeId(typeId());

            // Record the attribute deltas
            AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
            attributeDeltaList.toArray(attributeDeltas);
            delta.setAttributeDeltas(attributeDeltas);
          }
        }
      }

      // Only a non-null delta is stored. A pair found equal stays marked visited with no stored
      // details.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(ReferenceLocation that, DeltaContext context)
  {
    // The superclass attribute deltas are computed first, and this class's deltas are appended to
    // them.
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);

    // Without a policy for TYPE_ID, all three attributes are compared with their default
    // algorithms. With a policy, only the attributes it contains are compared, each with the
    // algorithm it supplies; for example, a policy that lists only category ignores any change in
    // element and altitudeRange.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
    if (classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas, Engine.instance._element.delta(this._element, that._element, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._altitudeRange.delta(this._altitudeRange, that._altitudeRange, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._category.delta(this._category, that._category, context));
    }
    else
    {
      if (classPolicy.containsAttribute(Attributes.element))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.element);
        deltas = AttributeEngine.add(deltas, Engine.instance._element.delta(this._element, that._element, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.altitudeRange))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.altitudeRange);
        deltas = AttributeEngine.add(deltas, Engine.instance._altitudeRange.delta(this._altitudeRange, that._altitudeRange, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.category))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.category);
        deltas = AttributeEngine.add(deltas, Engine.instance._category.delta(this._category, that._category, algorithm, context));
      }
    }

    return deltas;
  }

  public static class Engine extends TemporalObject.Engine
  {
    /**
     * One shared engine instance, built for a type that is neither abstract nor final.
     */
    public static final ReferenceLocation.Engine instance = new ReferenceLocation.Engine(ReferenceLocation.class, false, false);

    /**
     * These engines are read by every instance method above and stay null until initialise assigns
     * them.
     */
    public AttributeEngine<Attributes> _element;
    public AttributeEngine<Attributes> _altitudeRange;
    public AttributeEngine<Attributes> _category;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super(type, isAbstract, isFinal);
    }

    protected void initialise()
    {
      // The superclass engines are set up before this class's attribute engines.
      super.initialise();

      // Reusable structures
      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

      {
        // Now the code that is specific to the element attribute
        TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectRef.Engine.instance);
        // The contextual engine and optionality maps are created empty for this attribute.
        Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

        _element = new AttributeEngine<Attributes>(Attributes.element, true,
            defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }

      {
        // Now the code that is specific to the altitudeRange attribute
        TypeEngine defaultEngine = new ClassTypeEngine(AltitudeRange.Engine.instance);
        Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

        _altitudeRange = new AttributeEngine<Attributes>(Attributes.altitudeRange, true,
            defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }

      {
        // Now the code that is specific to the category attribute
        TypeEngine defaultEngine = new EnumTypeEngine(RLCategory.Engine.instance);
        // Category is an enum, so its default engine is an EnumTypeEngine, while element and
        // altitudeRange use ClassTypeEngines over their classes' own engines.
        Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

        // All three attribute engines share the single affectingContexts set created above.
        _category = new AttributeEngine<Attributes>(Attributes.category, true,
            defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
    }
    /**
     * The engine's factory method returns an empty instance whose fields are all null.
     */
    public ReferenceLocation create()
    {
      return new ReferenceLocation();
    }
  }
}
