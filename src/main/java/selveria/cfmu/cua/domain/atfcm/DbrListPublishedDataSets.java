package selveria.cfmu.cua.domain.atfcm;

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
 * Reply carrying a list of published data set entries.
 *
 */
public class DbrListPublishedDataSets extends Reply
{
  /**
   * Serialization version id.
   */
  private static final long serialVersionUID = (long)1;

  /**
   * The type identifier of this class.
   */
  public static final String TYPE_ID = "_atfcm_DbrListPublishedDataSets";

  /**
   * Attribute: The list of published datasets.
   */
  private DataSetListEntry[] _listEntries;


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
    // The delta identity is the object itself. Equal-valued instances still have different delta
    // ids.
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
    if(!(invokerClass == DbrListPublishedDataSets.class || invokerClass == DbrListPublishedDataSets.class.getSuperclass()))
    {
      return super.typeId(invokerClass);
    }
    else
    {
      return TYPE_ID;
    }
  }

  /**
   * Sets the listEntries.
   * <br>
   * Semantic: The list of published datasets.
   *
   * @param listEntries the new listEntries as a DataSetListEntry[] object
   */
  public void setListEntries (DataSetListEntry[] listEntries)
  {
    // The caller's array reference is stored as is, so later changes to that array are visible
    // through this object.
    this._listEntries = listEntries;
  }

  /**
   * Gets the listEntries.
   * <br>
   * Semantic: The list of published datasets.
   *
   * @return the listEntries as a DataSetListEntry[] object
   */
  public DataSetListEntry[] getListEntries ()
  {
    // This returns the internal array itself. Changes made by the caller alter this object.
    return this._listEntries;
  }

  @Override
  public int hashCode()
  {
    // Only the inherited hash is used, so the entries never affect it.
    int hashcode = super.hashCode();

    return hashcode;
  }

  @Override
  public DbrListPublishedDataSets copy()
  {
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
     * @param obj object to compare for equality with this instance of class DbrListPublishedDataSets.
     * @param context Context for the  equality test - used to avoid infinite loop when there are cycles in the data model
     * @return true if objects are equal, false otherwise
     */
  @Override
  public boolean deepEquals (ComplexModelObject obj, EqualsContext context)
  {
    // The identity shortcut skips all further comparison when obj is this instance.
    boolean equals = (this==obj);

    // Inherited attributes must match first. A non-DbrListPublishedDataSets obj leaves equals
    // false.
    if(!equals && super.deepEquals(obj, context))
    {
      if(obj instanceof DbrListPublishedDataSets)
      {
        DbrListPublishedDataSets that = (DbrListPublishedDataSets)obj;
        // The array is compared through its engine, which compares elements with the
        // DataSetListEntry engine.
        equals = (Engine.instance._listEntries.deepEquals(this._listEntries, that._listEntries, context));      }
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
    // A repeat visit in the same context returns the stored result, possibly null.
    if(context.wasVisited(this))
    {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // This is marked visited before recursing into entries, so cycles stop. The result is stored
      // after validation completes.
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

    //object of type DbrListPublishedDataSets defines attributes
    errors = AttributeEngine.add(errors, Engine.instance._listEntries.validate(this._listEntries, context, version));

    // This is null when the entries pass validation.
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
  public DbrListPublishedDataSets deepCopy (CopyContext context)
  {
    // This always creates a DbrListPublishedDataSets. Subclasses need their own deepCopy to keep
    // their type.
    DbrListPublishedDataSets copy = new DbrListPublishedDataSets();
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
  protected void deepCopyAttributes (DbrListPublishedDataSets copy, CopyContext context)
  {
    // Inherited attributes are copied before the entries.
    super.deepCopyAttributes(copy, context);

    //Copy attributes described for this class
    copy._listEntries = (DataSetListEntry[])Engine.instance._listEntries.deepCopy(this._listEntries,context);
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

    // Visit bookkeeping is keyed on the (this, candidate) pair.
    IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, candidate);

    // check if this combination has been previously hit
    if(context.wasVisited(pair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(pair);
    }
    else
    {
      // The pair is marked visited before the entries are compared, so cycles terminate.
      context.setVisited(pair);

      // fist check for null candidate
      if(candidate==null)
      {
        // A null candidate gives a null delta with left FALSE and right TRUE. Entries are not
        // compared.
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }

      // check type identifier here, if it is not the same then return the string type delta
      else if(!typeId().equals(candidate.typeId()))
      {
        // Differing type ids give only a type id delta. The later cast relies on the ids matching.
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(candidate.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        List<AttributeDelta> attributeDeltaList = deltaAttributes((DbrListPublishedDataSets)candidate, context);

        // A null list means no differences, and delta stays null.
        if(attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();

          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta [attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only a non-null delta is stored against the pair.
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
  protected List<AttributeDelta> deltaAttributes(DbrListPublishedDataSets candidate, DeltaContext context)
  {
    List<AttributeDelta> deltas = super.deltaAttributes(candidate, context);

    // Without a policy, entries are always compared. With a policy, they are compared only if
    // listed, using the policy's algorithm. Otherwise no entries delta is produced.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
    if(classPolicy == null)
    {
      //attributeDeltas for attributes of the class DbrListPublishedDataSets
      deltas = AttributeEngine.add(deltas, Engine.instance._listEntries.delta(this._listEntries, candidate._listEntries, context));
    }
    else if (classPolicy.containsAttribute(Attributes.listEntries))
    {
      TypeDeltaAlgorithm algo = classPolicy.getTypeDeltaAlgorithm(Attributes.listEntries);
      deltas = AttributeEngine.add(deltas, Engine.instance._listEntries.delta(this._listEntries, candidate._listEntries, algo, context));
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
     * The enum also lists the inherited timeStamp and error.
     */
    listEntries;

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
    return true;
  }    

  /**
   * A singleton preparing the validation engine for this type of message.
   */
  public static class Engine extends selveria.cfmu.cua.domain.atfcm.Reply.Engine
  {
    /**
     * The singleton is built when the class initialises, and every engine call in this class uses
     * it.
     */
    public static final DbrListPublishedDataSets.Engine instance = new DbrListPublishedDataSets.Engine(DbrListPublishedDataSets.class, false, false);

    public AttributeEngine<DbrListPublishedDataSets.Attributes> _listEntries;

    protected Engine(Class<?> abstractType, boolean isAbstract, boolean isFinal)
    {
      super(abstractType, isAbstract, isFinal);
    }

    @Override
    protected void initialise()
    {
      // Inherited engines are set up before _listEntries.
      super.initialise();

      //object of type DbrListPublishedDataSets defines attributes 
      HashSet<ValidationContext> affectingContexts = null;
      TypeEngine typeEngine = null;
      Map<ValidationContext, TypeEngine> contextualEngines = null;
      Map<ValidationContext, AttributePresence> contextualOptionality = null;

      affectingContexts  = new HashSet<ValidationContext>();
      // The array engine delegates each element to the DataSetListEntry engine.
      typeEngine         = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(DataSetListEntry.Engine.instance));
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      // These maps are empty, so no context-specific engine or optionality is registered for
      // entries.
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      this. _listEntries = new AttributeEngine<DbrListPublishedDataSets.Attributes>(DbrListPublishedDataSets.Attributes.listEntries, false, typeEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    @Override
    public DbrListPublishedDataSets create()
    {
      // This returns an empty instance with _listEntries null.
      return new DbrListPublishedDataSets();
    }

  }
}
