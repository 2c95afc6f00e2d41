package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Reply carrying a flight identifier and its criticality indicator.
 *
 */
public class DbrFlightUpdate extends Reply
{
  /**
   * Serialization version id.
   */
  private static final long serialVersionUID = 1L;

  /**
   * The type identifier of this class.
   */
  public static final String TYPE_ID = "_atfcm_DbrFlightUpdate";

  /**
   * Attribute: The flight identifier related to this modification.
   */
  private FlightId _flightId;

  /**
   * Attribute: The criticality of the flight.
   */
  private FlightCriticalityIndicator _flightCriticalityIndicator;


  /**
   * The type identifier of this class.
   */
  @Override
  public String typeId()
  {
    return TYPE_ID;
  }

  /**
   * Return unique identifier of this object for delta functionality.
   */
  @Override
  public Object deltaId()
  {
    // The delta identity is the object itself, not a value. Two distinct instances with equal
    // attributes therefore have different delta ids.
    return this;
  }

  /**
   * Return type identifier based on the context class in which it has been requested or
   * invoked. This method should be used in interaction with inheriting classes (either
   * abstract or not).
   *
   * @param invokerClass the class which invokes this method, i.e. based on this class
   *                     type identifier will be derived. This is a convenient way to
   *                     determine the actual class of an object that may inherits this
   *
   *                     Note that in order to get leaf information, typeId() must be overrided
   *                     in concrete (non abstract) classes. This method must invoke typeId(invokerClass).
   * @return object runtime identifier
   */
  @Override
  public String typeId(Class<?> invokerClass)
  {
    // Any invoker other than this class or its direct superclass is passed up the hierarchy. When
    // called from Reply's level, this still reports the leaf TYPE_ID.
    if(!(invokerClass == DbrFlightUpdate.class || invokerClass == DbrFlightUpdate.class.getSuperclass()))
    {
      return super.typeId(invokerClass);
    }
    else
    {
      return TYPE_ID;
    }
  }

  /**
   * Sets the flightId.
   * <br>
   * Semantic: The flight identifier related to this modification.
   *
   * @param flightId the new flightId as a FlightId object
   */
  public void setFlightId (FlightId flightId)
  {
    this._flightId = flightId;
  }

  /**
   * Gets the flightId.
   * <br>
   * Semantic: The flight identifier related to this modification.
   *
   * @return the flightId as a FlightId object
   */
  public FlightId getFlightId ()
  {
    return this._flightId;
  }

  /**
   * Sets the flightCriticalityIndicator.
   * <br>
   * Semantic: The criticality of the flight.
   *
   * @param flightCriticalityIndicator the new flightCriticalityIndicator as a FlightCriticalityIndicator object
   */
  public void setFlightCriticalityIndicator (FlightCriticalityIndicator flightCriticalityIndicator)
  {
    this._flightCriticalityIndicator = flightCriticalityIndicator;
  }

  /**
   * Gets the flightCriticalityIndicator.
   * <br>
   *
   * @return the flightCriticalityIndicator as a FlightCriticalityIndicator object
   */
  public FlightCriticalityIndicator getFlightCriticalityIndicator ()
  {
    return this._flightCriticalityIndicator;
  }

  @Override
  public int hashCode()
  {
    // Only the inherited hash is used, so _flightId and _flightCriticalityIndicator never affect
    // it. Instances that differ only in these fields hash alike, and changing them leaves the hash
    // unchanged.
    int hashcode = super.hashCode();

    return hashcode;
  }

  @Override
  public DbrFlightUpdate copy()
  {
    // Each call uses a fresh IEM copy context, so bookkeeping from other copies does not leak in.
    return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

    /**
     * Equality test.
     *  (see ModelObject for more details)
     *
     * 
     * <br>
     * <b>Warning :</b> This method performs a recursive value based test for equality which ignores referential
     * (containment) information
     *
     * @param obj object to compare for equality with this instance of class DbrFlightUpdate.
     * @param context Context for the  equality test - used to avoid infinite loop when there are cycles in the data model
     * @return true if objects are equal, false otherwise
     */
  @Override
  public boolean deepEquals (ComplexModelObject obj, EqualsContext context)
  {
    // The identity shortcut skips the inherited and attribute comparisons when obj is this very
    // instance.
    boolean equals = (this==obj);

    // Inherited attributes must match first. If obj is not a DbrFlightUpdate, equals stays false.
    if(!equals && super.deepEquals(obj, context))
    {
      if(obj instanceof DbrFlightUpdate)
      {
        DbrFlightUpdate that = (DbrFlightUpdate)obj;
        // Both attributes are compared through their engines with the shared context, so cycles in
        // the model are handled there.
        equals = (Engine.instance._flightId.deepEquals(this._flightId, that._flightId, context)) &&
                  (Engine.instance._flightCriticalityIndicator.deepEquals(this._flightCriticalityIndicator, that._flightCriticalityIndicator, context));      }
    }

    return equals;
  }

  /**
   * Validate this object within the given context for the given version of NM.
   *
   * 
   * @param context Context for the  Validation - used to avoid infinite loop when there are cycles in the data model
   * @param version  Version of NM, used for backward compatibility of the application
   *
   * @return list of validation error if any
   */
  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // Results are memoised per context. A repeat visit returns the stored error, which may be null
    // for a valid object.
    if(context.wasVisited(this))
    {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // This is marked visited before validateClass recurses, so a cycle back here stops. The
      // result is stored only after validation finishes.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  /**
   * Validate this class for the given Version.
   *
   *     
   * <br>
   * <b>Warning :</b> This method performs a recursive value based validate which ignores referential
   * (containment) information
   *
   * @param context context for the validation, keeps a trace of element visited in order to avoid
   *                infinite loop in the validate code.
   * @param version given version of NM modelled, use for backward compatibility of the application
   * @return null in case of a valid object, or a ClassTypeValidationError describing the inconsistencies
   *         found for this object
   */
  @Override
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    // Inherited attributes are validated first. Their errors are merged with this class's errors
    // into one result.
    ClassTypeValidationError error = super.validateClass(context, version);

    // Validate attribute added by this EM definition
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    // Validate relationships added by this EM definition
    String[] emElementErrorsStr      = null;
    // This class adds no relationships, so both relationship error holders stay null.
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /**
   * Validate all attributes added by this version of the model.
   *
   *
   * @param context context for the validation, keeps a trace of element visited in order to
   *                avoid infinite loop in the validate code.
   * @param version NM version use for backward compatibility of the application
   * @return list of Attributes validation, null if the attributes are valid.
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    // validate attributes

    List<AttributeValidationError> errors = null;

    //object of type DbrFlightUpdate defines attributes
    errors = AttributeEngine.add(errors, Engine.instance._flightId.validate(this._flightId, context, version));
    // errors starts as null and AttributeEngine.add accumulates into it. It stays null when both
    // attributes pass.
    errors = AttributeEngine.add(errors, Engine.instance._flightCriticalityIndicator.validate(this._flightCriticalityIndicator, context, version));

    return errors;
  }

  /**
   * Produce a copy of this class instance within the given context.
   *
   * 
   * <br>
   * <b>Warning :</b> This method performs a recursive value based copy which ignores referential
   * (containment) information
   *
   * @param context containing temporary runtime data for the copy process - used mainly to deal with
   *                self referential structure (correct bookkeeping of the copied instances)
   * @return a deep-copied clone instance of this object
   */
  @Override
  public DbrFlightUpdate deepCopy (CopyContext context)
  {
    // This always creates a DbrFlightUpdate. A subclass must override deepCopy to get its own
    // type, and it can reuse deepCopyAttributes, which accepts subtypes.
    DbrFlightUpdate copy = new DbrFlightUpdate();
    this.deepCopyAttributes (copy, context);
    return copy;
  }

  /**
   * Deep copy the content of this object to the passed object (which may be
   * an instance of a sub type of this object).
   *
   * 
   * <br>
   * <b>Warning :</b> This method performs a recursive value based copy which ignores referential
   * (containment) information
   *
   * @param copy the object to copy to
   * @param context containing temporary runtime data for the copy process - used mainly to deal with
   *                self referential structure (correct bookkeeping of the copied instances)
   */
  protected void deepCopyAttributes (DbrFlightUpdate copy, CopyContext context)
  {
    // Inherited attributes are copied first, then this class's attributes are copied on top.
    super.deepCopyAttributes(copy, context);

    //Copy attributes described for this class
    copy._flightId = (FlightId)Engine.instance._flightId.deepCopy(this._flightId,context);
    // The engine returns an untyped copy, so it is cast back to the field type.
    copy._flightCriticalityIndicator = (FlightCriticalityIndicator)Engine.instance._flightCriticalityIndicator.deepCopy(this._flightCriticalityIndicator,context);
  }

  /**
   * Produces a IEM delta between this object and the provided object.
   *
   * <p>
   * <b>NOTE:</b> This method performs a recursive deep comparison which ignores
   * referential (association/containment) information.
   * <p>
   * A delta will only be generated if there are differences between the two
   * objects' corresponding properties.
   *
   * @param candidate object to compare with this object. May be null.
   * @param context keeps track of element visited in order to avoid infinite loop in the
   *                delta computation
   * @return IEM delta as a ClassTypeDelta object. Returns null if there were no differences between this
   *         object and the candidate.
   */
  @Override
  public ClassTypeDelta delta(ModelObject candidate, DeltaContext context)
  {
    ClassTypeDelta delta = null;

    // Visit bookkeeping is keyed on the pair (this, candidate), so each comparison is cached per
    // pair, not per object.
    IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, candidate);

    // check if this combination has been previously hit
    if(context.wasVisited(pair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(pair);
    }
    else
    {
      // The pair is marked visited before any recursion, so a cycle that reaches the same pair
      // again stops there instead of looping.
      context.setVisited(pair);

      // fist check for null candidate
      if(candidate==null)
      {
        // A null candidate gives a null delta with left FALSE and right TRUE: this side is
        // present, the candidate side is null. Attributes are not compared.
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }

      // check type identifier here, if it is not the same then return the string type delta
      else if(!typeId().equals(candidate.typeId()))
      {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(candidate.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        List<AttributeDelta> attributeDeltaList = deltaAttributes((DbrFlightUpdate)candidate, context);

        // A null list from deltaAttributes means no differences, and delta stays null.
        if(attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();

          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta [attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only a non-null delta is stored. A pair with no differences stays visited but has no
      // stored details.
      if(delta != null)
      {
        context.setVisitedDetails(pair, delta);
      }
    }
    return delta;
  }

  /**
   * Computes the attribute deltas between this object and the candidate, using the
   * class delta policy registered for this type if there is one.
   *
   * @param candidate object to compare with this object.
   * @param context keeps track of element visited in order to avoid infinite loop in the
   *                delta computation
   * @return a list of attributeDelta if differences have been detected between this object and candidate,
   *         null otherwise
   */
  protected List<AttributeDelta> deltaAttributes(DbrFlightUpdate candidate, DeltaContext context)
  {
    List<AttributeDelta> deltas = super.deltaAttributes(candidate, context);

    // Without a policy for TYPE_ID, both attributes are compared. With a policy, only the
    // attributes it lists are compared, each with the algorithm it names. Unlisted attributes
    // never produce a delta.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
    if(classPolicy == null)
    {
      //attributeDeltas for attributes of the class DbrFlightUpdate
      deltas = AttributeEngine.add(deltas, Engine.instance._flightId.delta(this._flightId, candidate._flightId, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._flightCriticalityIndicator.delta(this._flightCriticalityIndicator, candidate._flightCriticalityIndicator, context));
    }
    else
    {
      if (classPolicy.containsAttribute(Attributes.flightId))
      {
        TypeDeltaAlgorithm algo = classPolicy.getTypeDeltaAlgorithm(Attributes.flightId);
        deltas = AttributeEngine.add(deltas, Engine.instance._flightId.delta(this._flightId, candidate._flightId, algo, context));
      }
      if (classPolicy.containsAttribute(Attributes.flightCriticalityIndicator))
      {
        TypeDeltaAlgorithm algo = classPolicy.getTypeDeltaAlgorithm(Attributes.flightCriticalityIndicator);
        deltas = AttributeEngine.add(deltas, Engine.instance._flightCriticalityIndicator.delta(this._flightCriticalityIndicator, candidate._flightCriticalityIndicator, algo, context));
      }
    }
    return deltas;
  }

  /**
   * Attributes enumeration that lists all attributes
   * present in this object
   *
   */
  public static enum Attributes implements Versioned 
  {
    /** hidden attribute in Reply */
    timeStamp, 
    /** hidden attribute in Reply */
    error, 
    /**
     * The enum also lists the inherited timeStamp and error, so it covers every attribute of the
     * object.
     */
    flightId, 
    flightCriticalityIndicator;

    /**
     * True if the attribute is supported by the given version
     * 
     * @param version NM version
     * @return true if the attribute is supported
     */ 
    public boolean isSupportedBy(NMVersion version)
    {
      // Every attribute is accepted by every NM version.
      return true;
    }    
  }

  /**
   * True if the class is supported by the given version
   * 
   * @param version NM version
   * @return true if the class is supported
   */ 
  @Override
  public boolean isSupportedBy(NMVersion version)
  {
    // This class is accepted by every NM version.
    return true;
  }    

  /**
   * A singleton preparing the validation engine for this type of message.
   */
  public static class Engine extends selveria.cfmu.cua.domain.atfcm.Reply.Engine
  {
    /**
     * The singleton is built when this class initialises. Its entries are used by deepEquals,
     * validate, copy and delta.
     */
    public static final DbrFlightUpdate.Engine instance = new DbrFlightUpdate.Engine(DbrFlightUpdate.class, false, false);

    public AttributeEngine<DbrFlightUpdate.Attributes> _flightId;
    public AttributeEngine<DbrFlightUpdate.Attributes> _flightCriticalityIndicator;

    protected Engine(Class<?> abstractType, boolean isAbstract, boolean isFinal)
    {
      super(abstractType, isAbstract, isFinal);
    }

    @Override
    protected void initialise()
    {
      // Inherited attribute engines are set up first, then this class's engines are added.
      super.initialise();

      //object of type DbrFlightUpdate defines attributes 
      HashSet<ValidationContext> affectingContexts = null;
      TypeEngine typeEngine = null;
      Map<ValidationContext, TypeEngine> contextualEngines = null;
      Map<ValidationContext, AttributePresence> contextualOptionality = null;

      // the affecting contexts set is shared by all attributes of this class
      affectingContexts  = new HashSet<ValidationContext>();
      typeEngine         = new ClassTypeEngine(FlightId.Engine.instance);
      // Each attribute gets its own empty maps, so no context-specific engine or optionality is
      // registered.
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      this. _flightId = new AttributeEngine<DbrFlightUpdate.Attributes>(DbrFlightUpdate.Attributes.flightId, false, typeEngine, contextualEngines, contextualOptionality, affectingContexts);

      typeEngine         = new ClassTypeEngine(FlightCriticalityIndicator.Engine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      this. _flightCriticalityIndicator = new AttributeEngine<DbrFlightUpdate.Attributes>(DbrFlightUpdate.Attributes.flightCriticalityIndicator, false, typeEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    @Override
    public DbrFlightUpdate create()
    {
      // This returns an empty instance with both attributes null.
      return new DbrFlightUpdate();
    }

  }
}
