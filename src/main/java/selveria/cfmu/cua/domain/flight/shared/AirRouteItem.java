package selveria.cfmu.cua.domain.flight.shared;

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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The item of a route structure that allocates route definition to a pair of points list, one in use of the air route definition,
 * the other "extracted" according to the "from" and "to" point references.
 *
 */
public class AirRouteItem extends RouteItemValue
{
  /**
   * The serialisation version of this class.
   */
  private static final long serialVersionUID = 1L;

  /**
   * The type identifier of this class.
   */
  public static final String TYPE_ID = "_flight_shared_AirRouteItem";

  /**
   * The reference "extracted" according to the "from" and "to" point references.
   * Reference to the full route throughout the data exchange model.
   */
  private EnvObjectUniqueId _airRouteUniqueId;

  /**
   * The reference of the air route associated to this item (e.g. “UP243” in the route path “UP243 ROD L18 OCK”).
   */
  private String _designator;

  /**
   * The list of points extracted from the air route definition according to the "from" and "to" point references). 
   */
  private ExtractedPoint[] _extractedPointList;

  /**
   *  {@inheritDoc}
   */
  @Override
  public String typeId()
  {
    return TYPE_ID;
  }

  /**
   *  {@inheritDoc}
   */
  @Override
  public Object deltaId()
  {
    // The object itself is the delta identity, so delta matching is by instance and not by
    // attribute values.
    return this;
  }

  /**
   *  {@inheritDoc}
   */
  @Override
  public String typeId(
    Class<?> invokerClass
  )
  {
    // Callers from this class or its direct superclass get this class's type id. Other invoker
    // classes are resolved by the superclass, so each level of the hierarchy reports the id it
    // knows.
    if (invokerClass == AirRouteItem.class || invokerClass == AirRouteItem.class.getSuperclass())
    {
      return TYPE_ID;
    }
    else
    {
      return super.typeId(invokerClass);
    }
  }

  /**
   * Sets the reference "extracted" according to the "from" and "to" point references.
   * Reference to the full route throughout the data exchange model.
   *
   * @param _airRouteUniqueId Reference to the air route.
   */
  public void setAirRouteUniqueId(
    EnvObjectUniqueId _airRouteUniqueId
  )
  {
    this._airRouteUniqueId = _airRouteUniqueId;
  }

  /**
   * Gets the reference "extracted" according to the "from" and "to" point references.
   * Reference to the full route throughout the data exchange model.
   * 
   * @return  The unique id of the air route.
   */
  public EnvObjectUniqueId getAirRouteUniqueId()
  {
    return _airRouteUniqueId;
  }

  /**
   * Sets the reference of the air route associated to this item (e.g. “UP243” in the route path “UP243 ROD L18 OCK”).
   *
   * @param _designator Reference of the associated air route.
   */
  public void setDesignator(
    String _designator
  )
  {
    this._designator = _designator;
  }

  /**
   * Gets the reference of the air route associated to this item (e.g. “UP243” in the route path “UP243 ROD L18 OCK”).
   *
   * @return  The reference of the associated air route.
   */
  public String getDesignator()
  {
    return _designator;
  }

  /**
   * Sets the list of points extracted from the air route definition according to the "from" and "to" point references).
   *
   * @param _extractedPointList The list of points extracted from the air route definition according to the "from" and "to" point references.
   */
  public void setExtractedPointList(
    ExtractedPoint[] _extractedPointList
  )
  {
    this._extractedPointList = _extractedPointList;
  }

  /**
   * Gets the list of points extracted from the air route definition according to the "from" and "to" point references).
   *
   * @return  The list of points extracted from the air route definition according to the "from" and "to" point references.
   */
  public ExtractedPoint[] getExtractedPointList()
  {
    return _extractedPointList;
  }

  /**
   *  {@inheritDoc}
   */
  @Override
  public int hashCode()
  {
    // Only the inherited hash is used. Changing the air route id, designator or extracted points
    // never changes the hash code, even though deepEquals compares them.
    int code = super.hashCode();

    return code;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public AirRouteItem copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   *  {@inheritDoc}
   */
  @Override
  public boolean deepEquals(
    ComplexModelObject o,
    EqualsContext      context
  )
  {
    boolean equals = (this == o);
    // The superclass part must match before this class's attributes are compared. The three
    // attribute checks short-circuit, so a differing air route id skips the designator and point
    // list checks.
    if (!equals && super.deepEquals(o, context) && o instanceof AirRouteItem)
    {
      AirRouteItem that = (AirRouteItem)o;
      equals =
        Engine.instance._airRouteUniqueId.deepEquals(
          this._airRouteUniqueId,
          that._airRouteUniqueId,
          context
        )
        &&
        Engine.instance._designator.deepEquals(
          this._designator,
          that._designator,
          context
        )
        &&
        Engine.instance._extractedPointList.deepEquals(
          this._extractedPointList,
          that._extractedPointList,
          context
        );
    }

    return equals;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ClassTypeValidationError validate(
    ValidateContext context,
    NMVersion       version
  )
  {
    ClassTypeValidationError error = null;
    // Validation is memoised per object. This stops shared or cyclic references from being
    // validated twice or recursing forever.
    if (context.wasVisited(this))
    {
      // this object has already been validated or is currently in the
      // process of being validated; pick up the previously generated
      // validation errors from the context, if any
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // The object is marked before its attributes are validated. A reference cycle back to this
      // object then takes the wasVisited branch instead of recursing.
      context.setVisited(this);

      error = validateClass(context, version);

      // cache the (possibly null) validation error in the context for
      // possible future use
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected ClassTypeValidationError validateClass(
    ValidateContext context,
    NMVersion       version
  )
  {
    // Inherited attribute errors are gathered first, and this class's attribute errors are merged
    // into the same class-level error.
    ClassTypeValidationError error = super.validateClass(context, version);

    // validate the attributes of this object in IEM version
    List<AttributeValidationError>
      attributeValidationErrorList = validateAttributes(context, version);

    // always null here
    String[] emElementErrorsStr = null;
    
    Map<String,List<ValidationError>> validationErrorsStr = null;

    // we have collected all validation errors and create a class validation
    // error object; note that if there are no errors, the method returns null
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /**
   * Validates the attributes of an instance of this class for the given version.
   * 
   * @param context The validation context for this validation attempt.
   * @param version The version used for this validation.
   * 
   * @return The list of attribute validation errors for this object.
   */
  private List<AttributeValidationError> validateAttributes(
    ValidateContext
      context,
    NMVersion   version
  )
  {
    // Starts as null. Each AttributeEngine.add call folds one attribute's result into the list, in
    // the order airRouteUniqueId, designator, extractedPointList.
    List<AttributeValidationError>  errors = null;

    errors =
      AttributeEngine.add(
        errors,
        Engine.instance._airRouteUniqueId.validate(
          this._airRouteUniqueId,
          context,
          version
        )
      );
    errors =
      AttributeEngine.add(
        errors,
        Engine.instance._designator.validate(
          this._designator,
          context,
          version
        )
      );
    errors =
      AttributeEngine.add(
        errors,
        Engine.instance._extractedPointList.validate(
          this._extractedPointList,
          context,
          version
        )
      );

    return errors;
  }

  /**
   *  {@inheritDoc}
   */
  @Override
  public AirRouteItem deepCopy(
    CopyContext context
  )
  {
    AirRouteItem copy = new AirRouteItem();
    deepCopyAttributes(copy, context);
    
    return copy;
  }
  
  /**
   * Copies the attributes of this object into the given copy.
   *
   * @param copy The object receiving the copied attributes.
   * @param context The copy context for this copy operation.
   */
  protected void deepCopyAttributes(
    AirRouteItem copy,
    CopyContext context
  )
  {
    // Inherited attributes are copied first, then the three attributes of this class.
    super.deepCopyAttributes(copy, context);
    
    copy._airRouteUniqueId =
      (EnvObjectUniqueId)Engine.instance._airRouteUniqueId.deepCopy(
        this._airRouteUniqueId,
        context
      );
    copy._designator =
      (String)Engine.instance._designator.deepCopy(
        this._designator,
        context
      );
    // The point array goes through the array engine, so each ExtractedPoint is copied by its own
    // engine.
    copy._extractedPointList =
      (ExtractedPoint[])Engine.instance._extractedPointList.deepCopy(
        this._extractedPointList,
        context
      );
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public ClassTypeDelta delta(
    ModelObject  o,
    DeltaContext context
  )
  {
    ClassTypeDelta delta = null;

    // Deltas are memoised per (this, other) pair, so comparing cyclic graphs ends and shared
    // sub-objects are compared only once.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      // The pair is marked before attributes are compared, so a cycle back to this pair takes the
      // wasVisited branch.
      context.setVisited(identityPair);

      // A null other object gives a delta whose null flag is false on the left and true on the
      // right, meaning only the other side is null.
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
        // The cast relies on equal type ids meaning the other object is an AirRouteItem.
        List<AttributeDelta>
          attributeDeltaList = deltaAttributes((AirRouteItem)o, context);

        // A null list means no attribute differs, and the method then returns null.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());

          // For example, if the designator and the point list both differ, the array has two
          // entries.
          AttributeDelta[] attributeDeltas =
            new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);

          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only non-null deltas are stored as details for the visited pair.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  /**
   * Returns a list of attribute-level deltas between this object and a given model object.
   * 
   * @param that the other model object we are comparing this object with.
   * @param context The context for this delta operation.
   * 
   * @return a list of attribute-level deltas between this object and the provided model object;
   *         {@code null} if there were no differences.
   */
  protected List<AttributeDelta> deltaAttributes(
    AirRouteItem that,
    DeltaContext context
  )
  {
    // Inherited attribute deltas come first in the list, ahead of this class's.
    List<AttributeDelta> deltas =
      super.deltaAttributes(that, context);

    // Without a policy registered under TYPE_ID, all three attributes are compared with their
    // default algorithms. With one, only the attributes it lists are compared, and each uses the
    // algorithm the policy gives it.
    ClassDeltaPolicy classPolicy =
      context.getPolicy(TYPE_ID);

    if (classPolicy == null)
    {
      // DEFAULT ATTRIBUTE-LEVEL DELTA POLICY
      deltas =
        AttributeEngine.add
        (
          deltas,
          Engine.instance._airRouteUniqueId.delta
          (
            this._airRouteUniqueId,
            that._airRouteUniqueId,
            context
          )
        );

      deltas =
      AttributeEngine.add
      (
        deltas,
        Engine.instance._designator.delta
        (
          this._designator,
          that._designator,
          context
        )
      );

      deltas =
      AttributeEngine.add
      (
        deltas,
        Engine.instance._extractedPointList.delta
        (
          this._extractedPointList,
          that._extractedPointList,
          context
        )
      );

    }
    else
    {
      // CUSTOM ATTRIBUTE-LEVEL DELTA POLICY
      if (classPolicy.containsAttribute(Attributes.airRouteUniqueId))
      {
        TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.airRouteUniqueId);

        deltas =
        AttributeEngine.add
        (
          deltas,
          Engine.instance._airRouteUniqueId.delta
          (
            this._airRouteUniqueId,
            that._airRouteUniqueId,
            algorithm,
            context
          )
        );
      }

      if (classPolicy.containsAttribute(Attributes.designator))
      {
        TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.designator);

        deltas =
        AttributeEngine.add
        (
          deltas,
          Engine.instance._designator.delta
          (
            this._designator,
            that._designator,
            algorithm,
            context
          )
        );
      }

      if (classPolicy.containsAttribute(Attributes.extractedPointList))
      {
        TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.extractedPointList);

        deltas =
        AttributeEngine.add
        (
          deltas,
          Engine.instance._extractedPointList.delta
          (
            this._extractedPointList,
            that._extractedPointList,
            algorithm,
            context
          )
        );
      }
    }

    return deltas;
  }

  /**
   * The attributes of this class.
   */
  public enum Attributes implements Versioned
  {
    /**
     * These constant names identify the attributes in delta policies and attribute engines.
     * Renaming one changes which policy entry applies to it.
     */
    airRouteUniqueId,
    designator,
    extractedPointList;

    /**
     *  {@inheritDoc}
     */
    public boolean isSupportedBy(
      NMVersion version
    )
    {
      // Every attribute is reported as supported in every model version.
      return true; // PRQA S 4040
    }
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isSupportedBy(
    NMVersion version
  )
  {
    // The class is accepted in every model version, so validateClass adds no unsupported-version
    // error for it.
    return true; // PRQA S 4040
  }

  /*
   * INNER ENGINE CLASS
   */

  /**
   * Represents the engine for the AirRouteItem class.
   */
  public static class Engine extends RouteItemValue.Engine
  {
    /**
     * The singleton instance of the AirRouteItem engine class.
     */
    public  static final  Engine  instance      =
      new Engine(AirRouteItem.class, false, false);

    /**
     * The engines of the attributes of the AirRouteItem class.
     */
    public  AttributeEngine<Attributes> _airRouteUniqueId;
    public  AttributeEngine<Attributes> _designator;
    public  AttributeEngine<Attributes> _extractedPointList;

    /**
     * Constructor.
     * 
     * @param type the Java interface or implementation class corresponding to this engine.
     * @param isAbstract whether this class is abstract.
     * @param isFinal whether this class is final (its class hierarchy consists of only one level,
     *                i.e. there are no subtypes).
     */
    protected Engine
    (
      Class<?>  type,
      boolean   isAbstract,
      boolean   isFinal
    )
    {
      super(type, isAbstract, isFinal);
    }

    /**
     * Initialises the AirRouteItem engine class.
     */
    @Override
    protected void initialise()
    {
      // Inherited attribute engines are set up first.
      super.initialise();

      // One set is shared by all three attribute engines of this class.
      Set<ValidationContext>
        affectingContexts = new HashSet<ValidationContext>();

      {
        // The air route id is validated, copied, compared and diffed through the EnvObjectUniqueId
        // engine.
        TypeEngine                   
          defaultEngine        = new ClassTypeEngine(EnvObjectUniqueId.Engine.instance);
        // Both maps are left empty, so no context-specific engine or presence rule is registered
        // for this attribute.
        Map<ValidationContext,TypeEngine>
          contextualEngines    = new HashMap<ValidationContext,TypeEngine>();
        Map<ValidationContext,AttributePresence>
          contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
        _airRouteUniqueId =
          new AttributeEngine<Attributes>(
            Attributes.airRouteUniqueId,
            true,
            defaultEngine,
            contextualEngines,
            contextualOptionality,
            affectingContexts
          );
      }

      {
        TypeEngine                   
          defaultEngine        =
          new StringTypeEngine(
            ExchangeModelType.IEM,
            null,
            null,
            false,
            false,
            null,
            null
          );
        Map<ValidationContext,TypeEngine>
          contextualEngines    = new HashMap<ValidationContext,TypeEngine>();
        Map<ValidationContext,AttributePresence>
          contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
        _designator =
          new AttributeEngine<Attributes>(
            Attributes.designator,
            true,
            defaultEngine,
            contextualEngines,
            contextualOptionality,
            affectingContexts
          );
      }

      {
        // The array engine handles each element with the ExtractedPoint engine, so equality, copy
        // and delta reach into every point.
        TypeEngine                   
          defaultEngine        = new ArrayTypeEngine(
            null,
            null,
            false,
            false,
            false,
            false,
            new ClassTypeEngine(ExtractedPoint.Engine.instance)
          );
        Map<ValidationContext,TypeEngine>
          contextualEngines    = new HashMap<ValidationContext,TypeEngine>();
        Map<ValidationContext,AttributePresence>
          contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
        _extractedPointList =
          new AttributeEngine<Attributes>(
            Attributes.extractedPointList,
            true,
            defaultEngine,
            contextualEngines,
            contextualOptionality,
            affectingContexts
          );
      }
    }

    /**
     * {@inheritDoc}
     * Returns a new instance of this class.
     */
    @Override
    public AirRouteItem create()
    {
      // The new instance has every attribute of this class set to null.
      return new AirRouteItem();
    }
  }
}
