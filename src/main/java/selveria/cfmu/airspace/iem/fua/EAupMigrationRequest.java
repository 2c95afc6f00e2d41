/*
 * Holds an AIRAC number (with its own "undefined" flag), an array of long dates and a map from
 * String keys to AupCategory values, and lets such objects be compared, copied, validated and
 * diffed as part of a larger model graph. Each operation walks the three attributes in a fixed
 * order and hands each value to the matching AttributeEngine held by the singleton Engine, whose
 * initialise method builds those engines. Validation and delta both record visited objects in
 * their context, so a shared or cyclic graph is handled once per object or pair, and a repeat
 * visit returns the stored result.
 */
package selveria.cfmu.airspace.iem.fua;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.LongTypeEngine;
import selveria.cfmu.common.em.engine.MapTypeEngine;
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
import selveria.cfmu.cua.domain.env.AupCategory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class EAupMigrationRequest implements ModelClass
{
  private static final long serialVersionUID = 1L;


  /** The class id for this class type */
  public static final String TYPE_ID = "airspace_fua_EAupMigrationRequest";


  public String typeId()   {  return EAupMigrationRequest.TYPE_ID;  }
  /**
   * The object itself serves as its delta identity, so two instances are matched by reference
   * rather than by attribute values.
   */
  public Object deltaId()  {  return this;  }
  public String typeId(Class<?> invokerClass)  {  return this.typeId();  }


  /**
   * Meaningful only while _airacNull is false; a primitive cannot hold null, so the flag carries
   * the undefined state.
   */
  private int _airac;
  /**
   * Starts true, so a new instance has no AIRAC and getAirac throws until setAirac is called.
   */
  private boolean _airacNull = true;
  private long[] _dates;
  private Map<String, AupCategory> _rsaCategoryMap;


  /**
   * Setting a value also clears the undefined flag; setting 0 still counts as defined.
   */
  public void setAirac(int airac)  {  _airac = airac;  _airacNull = false;  }
  public int getAirac()  {  if (_airacNull) throw new UndefinedPrimitiveFieldException("airac");  return _airac;  }
  /**
   * Marks the AIRAC undefined but leaves the old int in _airac, where getAirac, deepEquals and
   * delta no longer read it.
   */
  public void setAiracNull()  {  _airacNull = true;  }
  public boolean isAiracNull()  {  return _airacNull;  }
  /**
   * Stores the given array reference as is, so later changes to that array are seen through this
   * object.
   */
  public void setDates(long[] dates)  {  _dates = dates;  }
  public long[] getDates()  {  return _dates;  }
  public void setRsaCategoryMap(Map<String, AupCategory> rsaCategoryMap)  {  _rsaCategoryMap = rsaCategoryMap;  }
  public Map<String, AupCategory> getRsaCategoryMap()  {  return _rsaCategoryMap;  }


  /**
   * Returns the same constant for every instance, which keeps any two objects that deepEquals
   * treats as equal on the same hash.
   */
  public int hashCode()
  {
    int result = 0;

    return result;
  }


  /**
   * Compare this model object with another graph of objects for deep equality.
   * Both graphs are in the IEM version.
   * @param o The other model object (may be null)
   * @return true if all attributes are deeply equal; false otherwise.
   */
  public final boolean equals(Object o)
  {
    // Anything that is not a ComplexModelObject, including null, is unequal; deepEquals further
    // rejects objects that are not EAupMigrationRequest.
    if (o instanceof ComplexModelObject)
    {
      return this.deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }


  /**
   * Built from the parts {24, 0, 0}; the validate overloads without a version check against this
   * value.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  /**
   * Validate the entire object graph against the current version of NM supported for this type hierarchy,
   * assuming this is the root of the graph (e.g. the message instance).
   * @param role The message role (i.e. sender or receiver)
   * @return The validation errors (null if validation successful)
   */
  public final ClassTypeValidationError validate(String role)
  {
    return validate(role, CURRENT_VERSION);
  }


  /**
   * Validate the entire object graph against the specified version of NM, assuming this is
   * the root of the graph (e.g. the message instance).
   * @param role The message role (i.e. sender or receiver)
   * @param version The NM version to use during validation (may not be null)
   * @return The validation errors (null if validation successful)
   */
  public final ClassTypeValidationError validate(String role, NMVersion version)
  {
    return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
  }


  /**
   * Validate the entire object graph using the specified ValidationContext,
   * against the current version of NM supported for this type hierarchy.
   * @param context The ValidationContext (may not be null)
   */
  public ClassTypeValidationError validate(ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }


  /**
   * Diffs against the other object with a fresh IEM delta context; a null result means no
   * difference was found.
   */
  public final ClassTypeDelta delta(ModelObject o)
  {
    return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
  }


  /**
   * Each copy starts its own IEM copy context, so nothing is shared with earlier copies.
   */
  public EAupMigrationRequest copy()
  {
    return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
  }


  public boolean deepEquals(ComplexModelObject complexObject, EqualsContext context)
  {
    // The same reference is equal at once, with no attribute checks.
    boolean equals = (this == complexObject);
    if (!equals && (complexObject instanceof EAupMigrationRequest))
    {
      EAupMigrationRequest that = (EAupMigrationRequest)complexObject;

      // The null flags are passed with the values, so the engine can compare an undefined AIRAC
      // apart from the stale int left in _airac.
      equals = Engine.instance._airac.deepEquals(_airac, _airacNull, that._airac, that._airacNull, context);

      // Each && stops at the first attribute that differs, so later attributes are not compared.
      equals = equals && Engine.instance._dates.deepEquals(_dates, that._dates, context);

      equals = equals && Engine.instance._rsaCategoryMap.deepEquals(_rsaCategoryMap, that._rsaCategoryMap, context);
    }

    return equals;
  }


  /**
   * Validate the entire object graph using the specified ValidationContext, against the
   * specified version of NM.
   * @param context The ValidationContext (may not be null)
   * @param version The NM version (may not be null)
   * @return The validation errors (null if validation successful)
   */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    // A repeat visit returns the stored result instead of validating again, which also stops
    // cycles from recursing.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // Marking before validateClass runs means a path that leads back to this object during its
      // own validation hits the visited branch.
      context.setVisited(this);

      error = this.validateClass(context, version);

      context.setVisitedDetails(this, error);
    }

    return error;
  }


  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    //check for version support
    if (!this.isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      // The unsupported version is recorded in its three-part text form.
      error.setUnsupportedVersion(version.format(3));
    }

    List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);
    //no comp rule errors
    String[] emElementErrorsStr = null;
    //no value rule errors
    Map<String, List<ValidationError>> validationErrorsStr = null;

    // Merges the class-level error and the attribute errors under this type id; the two null
    // arguments stand for no composition-rule and no value-rule errors.
    return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }


  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    List<AttributeValidationError> errors = null;

    // Errors are gathered attribute by attribute in the order airac, dates, rsaCategoryMap,
    // starting from a null list.
    errors = AttributeEngine.add(errors, Engine.instance._airac.validate(_airac, _airacNull, context, version));

    errors = AttributeEngine.add(errors, Engine.instance._dates.validate(_dates, context, version));

    errors = AttributeEngine.add(errors, Engine.instance._rsaCategoryMap.validate(_rsaCategoryMap, context, version));

    return errors;
  }


  public EAupMigrationRequest deepCopy(CopyContext context)
  {
    EAupMigrationRequest copy = new EAupMigrationRequest();

    this.deepCopyAttributes(copy, context);

    return copy;
  }


  protected void deepCopyAttributes(EAupMigrationRequest copy, CopyContext context)
  {
    // The int and its flag are copied together, so an undefined AIRAC stays undefined in the copy.
    copy._airac = _airac;
    copy._airacNull = _airacNull;
    // The array and map are copied through their engines with the shared context, rather than by
    // assigning the same references.
    copy._dates = (long[])Engine.instance._dates.deepCopy(_dates, context);
    copy._rsaCategoryMap = (Map<String, AupCategory>)Engine.instance._rsaCategoryMap.deepCopy(_rsaCategoryMap, context);
  }


  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;

    // The pair of both objects is the visit key, so the same comparison is reused when it is
    // reached again through another path.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);

      // A null other object gives a null-delta with left false and right true, meaning this side
      // is present and the other side is not.
      if (o == null)
      {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!this.typeId().equals(o.typeId()))
      {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        List<AttributeDelta> attributeDeltaList = this.deltaAttributes((EAupMigrationRequest)o, context);
        // A null list means every attribute matched, so the delta stays null and equal objects
        // produce no ClassTypeDelta.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(this.typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only a found difference is stored as visit details; a pair with no difference is marked
      // visited but stores nothing.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }


  protected List<AttributeDelta> deltaAttributes(EAupMigrationRequest that, DeltaContext context)
  {
    List<AttributeDelta> deltas = null;

    // Without a policy for this type, all three attributes are diffed with the default algorithm;
    // with one, only the attributes the policy names are diffed, each with the algorithm it gives.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null)
    {
      // The AIRAC is boxed to Integer, or passed as null when its flag is set, so for example an
      // undefined AIRAC against 5 reaches the engine as null against 5.
      deltas = AttributeEngine.add(deltas, Engine.instance._airac.delta(_airacNull ? null : _airac, that._airacNull ? null : that._airac, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._dates.delta(_dates, that._dates, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._rsaCategoryMap.delta(_rsaCategoryMap, that._rsaCategoryMap, context));
    }
    else
    {
      if (classPolicy.containsAttribute(Attributes.airac))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airac);
        deltas = AttributeEngine.add(deltas, Engine.instance._airac.delta(_airacNull ? null : _airac, that._airacNull ? null : that._airac, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.dates))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dates);
        deltas = AttributeEngine.add(deltas, Engine.instance._dates.delta(_dates, that._dates, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.rsaCategoryMap))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rsaCategoryMap);
        deltas = AttributeEngine.add(deltas, Engine.instance._rsaCategoryMap.delta(_rsaCategoryMap, that._rsaCategoryMap, algorithm, context));
      }
    }

    return deltas;
  }


  /** The Attributes identifiers. */
  public static enum Attributes implements Versioned
  {
    /**
     * Constants name the three attributes in the same order the operations above visit them.
     */
    airac(),
    dates(),
    rsaCategoryMap();

    /**
     * Every attribute reports support for any version, including an undefined one.
     */
    public boolean isSupportedBy(NMVersion currentVersion)
    {
      return true;
    }
  }


  /**
   * The class claims support for every version, so validateClass never flags a version as
   * unsupported.
   */
  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }


  public static class Engine extends ClassEngine
  {
    /**
     * The single shared engine, built as neither abstract nor final; every instance's operations
     * use its attribute engines.
     */
    public static final Engine instance = new Engine(EAupMigrationRequest.class, false, false);

    //the attribute engines
    public AttributeEngine<Attributes> _airac;
    /**
     * The three attribute-engine fields are assigned only in initialise.
     */
    public AttributeEngine<Attributes> _dates;
    public AttributeEngine<Attributes> _rsaCategoryMap;

    protected Engine(Class<?> modelClass, boolean isAbstract, boolean isFinal)
    {
      super((Class)modelClass, isAbstract, isFinal);
    }


    /**
     * A single affectingContexts set is shared by all three attribute engines, while each gets its
     * own empty contextual maps, so only the default engines and default optionality apply.
     */
    protected void initialise()
    {
      super.initialise();

      //initialise attribute engines
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      TypeEngine defaultEngine = null;
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;

      // The AIRAC uses a plain int engine with no bounds given.
      defaultEngine = new IntTypeEngine(null, null, false, false);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _airac = new AttributeEngine<Attributes>(Attributes.airac, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      // Dates use an array engine whose elements are checked by a long engine.
      defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new LongTypeEngine(null, null, false, false));
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _dates = new AttributeEngine<Attributes>(Attributes.dates, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      // Map keys use an IEM string engine and values use the enum engine built on AupCategory's
      // own engine instance.
      defaultEngine = new MapTypeEngine(null, null, false, false, false, false, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null), new EnumTypeEngine(AupCategory.Engine.instance));
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _rsaCategoryMap = new AttributeEngine<Attributes>(Attributes.rsaCategoryMap, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }//end initialise


    /**
     * A new instance comes out with an undefined AIRAC and null dates and map.
     */
    public EAupMigrationRequest create()
    {
      return new EAupMigrationRequest();
    }
  }//end Engine
}//end class
