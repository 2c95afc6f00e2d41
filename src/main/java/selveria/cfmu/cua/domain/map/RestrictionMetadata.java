package selveria.cfmu.cua.domain.map;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.env.map.Restriction;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
* <code>RestrictionMetadata</code> is the <code>Metadata</code>
* carrying a set of <code>Restriction</code>s.
*/
public class RestrictionMetadata extends Metadata
{
  /*
   * UID for serialization interoperability.
   */
  private static final long serialVersionUID = 1L;

  /**
   * The unique type identifier pertaining to this class.
   */
  public static final String TYPE_ID = "_map_RestrictionMetadata";

  /*
   * The internal representation of restrictions property
   */
  private Restriction[] _restrictions;

  /**
   * Retrieves the type identifier of this object.
   * 
   * @return the unique type identifier of this class.
   */
  public String typeId()
  {
    // Every instance reports this fixed identifier, which the delta code compares to decide
    // whether two objects are of the same type.
    return TYPE_ID;
  }

  /** 
   * Retrieves the delta identity for this object. This method
   * implements the necessary method from the 
   * <code>ModelClass</code> interface. 
   * 
   * @return the delta identity.
   */
  public Object deltaId()
  {
    // The delta identity is the object itself, so two distinct instances with equal content still
    // count as different identities.
    return this;
  }
  
  /**
   * Retrieves the type identifier of this class.
   * 
   * @param invokerClass the class which invoked this method. Should be
   * <b>this.getClass()</b>.
   * 
   * @return the type identifier of the relevant class.
   */
  public String typeId(Class<?> invokerClass)
  {
    // Answers TYPE_ID only when called for this class or its direct superclass. Any other invoker
    // class is passed up to the superclass, so a subclass can resolve its own identifier through
    // the chain.
    return (invokerClass != RestrictionMetadata.class && 
            invokerClass != RestrictionMetadata.class.getSuperclass()) ?
      super.typeId(invokerClass) :
      TYPE_ID;
  }

  /**
  * Set the value of the 
  * <code>restrictions</code> attribute,
  * with the specified <code>Restriction[]</code>.
  * @param restrictions attribute value.
  */
  public void setRestrictions(Restriction[] restrictions)
  {
    // The caller's array is stored as given, not copied, and null is accepted. Later changes to
    // that array show through this object.
    _restrictions = restrictions;
  }

  /**
  * Retrieve the value of the 
  * <code>restrictions</code> attribute. 
  * @return <code>Restriction[]</code>.
  */
  public Restriction[] getRestrictions()
  {
    // Returns the internal array itself, so changing its elements changes this object.
    return _restrictions;
  }


  /**
   * Obtains the integer hash code value of this class.
   * @return the integer hash code value.
   */
  public int hashCode()
  {
    // The restrictions do not contribute to the hash. Instances that differ only in their
    // restrictions hash alike, which stays consistent with deepEquals because that needs the
    // superclass attributes to match as well.
    int hash=super.hashCode();

    return hash;
  }

  /**
   * Default implementation for this class. It ensures that all referenced objects are
   * recursively deep copied.
   *
   * @return this object recursively deep copied.
   */
  public RestrictionMetadata copy()
  {
    // Copies under the IEM exchange model policy. Use deepCopy directly for any other copy policy.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Provides the specific equality for this class. This method performs deep
   * equality, comparing all essential attributes and recursively any referenced objects.
   *
   * @param o the ModelObject with which to compare for deep equality.
   * @param context the policy context under which the comparison is to be made.
   * @return <code>true</code> if this ModelObject is deep equal to the o ModelObject, <code>false</code>
   *         otherwise.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    boolean equals = (this == o);
    
    // If not identical and super's result is positive, continue comparison
    if ((!equals) && super.deepEquals(o, context) && (o instanceof RestrictionMetadata))
    {
      RestrictionMetadata t = (RestrictionMetadata)o;
      // This is reached only when the superclass comparison has already succeeded, because the &&
      // stops early. The restriction arrays are then compared element by element through the array
      // engine.
      equals = Engine.instance._restrictions.deepEquals(_restrictions, t._restrictions, context);
    }
    return equals;
  }

  /**
   * Performs the validation of this class. This is the entry point into the validation
   * process. Each instance is validated only once per context; repeated visits return
   * the cached result.
   *
   * @param context the context maintained by the validation process.
   * @param version the version the the Network Manager the validation is to be performed against.
   *
   * @return the validation state.
   */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // The instance is marked visited before its own validation runs. A cyclic reference back to
    // this object then finds the mark and returns the cached details instead of recursing without
    // end.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // set the instance as visited
      context.setVisited(this);

      // perform validation of this class
      error = validateClass(context, version);

      // propagate the result to the visited details of the cache
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  /**
   * Validates the fields (attributes and relationships) of this class. Equivalent to executing
   * the super class' <code>validateClass</code> method and then <code>validateAttributes</code>.
   *
   * @param context the context under which the validation is being performed.
   * @param version the version of the Network Manager the validation is to be performed against.
   *
   * @return the result of the validation of the fields of this class.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    // Superclass errors are gathered first and then merged with this class's attribute errors into
    // a single error tagged with TYPE_ID.
    ClassTypeValidationError error = super.validateClass(context, version);

    // validate the attributes of this class
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    // No elements
    String[] emElementErrorsStr = null;

    // No validation rules
    Map<String,List<ValidationError>> validationErrorsStr = null;

    // create the class type error for return
    error = ClassTypeEngine.add(typeId(),
                                 error,
                                 attributeValidationErrorList,
                                 emElementErrorsStr,
                                 validationErrorsStr);

    return error;
  }

  /**
   * Validates the attributes of this class. Executes the validation for each attribute and
   * aggregates the result.
   *
   * @param context the context under which the validation is being performed.
   * @param version the version the the Network Manager the validation is to be performed against.
   *
   * @return the result of the validation of the attributes of this class.
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    // Errors accumulate from null, and each attribute's result is merged in through
    // AttributeEngine.add.
    List<AttributeValidationError> errors = null;

    // validate restrictions
    errors =
      AttributeEngine.add(errors, Engine.instance._restrictions.validate(_restrictions,
                                                                      context,
                                                                      version) );

    return errors;
  }

  /**
   * Provides the specific copy of this class with deep copies of all elements. This method
   * performs deep copying of all attribute values and deep copies of all relationships.
   *
   * @param context the copy policy context under which the copy is to be made.
   *
   * @return the copy of this object.
   */
  public RestrictionMetadata deepCopy(CopyContext context)
  {
    RestrictionMetadata copy = new RestrictionMetadata();

    // The new instance is filled by deepCopyAttributes, so subclasses can extend the copy without
    // repeating the field list.
    deepCopyAttributes(copy, context);

    return copy;
  }

  /**
   * Provides the specific copy of this class with deep copies of all elements. This method
   * performs deep copying of all attribute values and deep copies of all relationships.
   *
   * @param copy the copy of this object.
   * @param context the copy policy context under which the copy is to be made.
   *
   */
  protected void deepCopyAttributes(RestrictionMetadata copy, CopyContext context)
  {
    // Superclass attributes are copied first. The restrictions are then deep copied through the
    // array engine, so the copy does not share the original array.
    super.deepCopyAttributes(copy, context);
    copy._restrictions = (Restriction[])Engine.instance._restrictions.deepCopy(_restrictions, context);
  }

  /**
   * Provides the specific delta of this class with. This method
   * performs deep delta calculations of all attribute values and deep delta calculations of all referenced
   * classes.
   *
   * @param o the <code>ModelObject</code> with which to compare for delta. This method is applicable only
   * for classes which complex <code>ModelObjects</code>.
   *
   * @param context the policy context under which the delta is to be made.
   *
   * @return the <code>ModelObjectDelta</code> representing the difference between <b>this</b> and the <b>o</b> objects,
   * or <code>null</code> if the two objects are equal.
   */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;

    // Check if this pair has already been compared
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    // The pair is keyed by identity, so each (this, o) combination is compared at most once per
    // context. This also stops cycles in the object graph.
    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
     // register new pair as visited to avoid multiple, identity based comparisons
      context.setVisited(identityPair);

      // Against null, only a null delta is recorded: the left side (this) is not null and the
      // right side is.
      if (o == null)
      {
        delta = new ClassTypeDelta();

        // Null delta
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId()))
      {
        // When the types differ, only the identifier mismatch is reported and no attributes are
        // compared.
        delta = new ClassTypeDelta();

        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // This cast depends on the type identifiers having matched just above.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((RestrictionMetadata)o, context);

        // create the delta if there were any differences found
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only non-null deltas are stored. An equal pair stays marked visited but has no details
      // recorded.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  /**
   * Provides the deltas of all of the attributes of this class.
   *
   * @param that the other <code>RestrictionMetadata</code> with which
   *        to compare for delta.
   *
   * @param context the policy context under which the delta is to be made.
   *
   * @return the list of <code>AttributeDelta</code>s.
   */
  protected List<AttributeDelta> deltaAttributes(RestrictionMetadata that, DeltaContext context)
  {
    // Start with super's result
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);

    // Check if there is a policy at class level
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)
      context.getPolicy(TYPE_ID);

    // Get the deltas for each of these properties
    if ( classPolicy == null )
    {
      // Restrictions
      deltas =
        AttributeEngine.add(
          deltas,
          Engine.instance._restrictions.delta(_restrictions, that._restrictions, context));
    }
    else
    {
      // Restrictions
      if ( classPolicy.containsAttribute(RestrictionMetadata.Attributes.restrictions) )
      {
        // With a class policy present, restrictions are compared only if the policy names that
        // attribute, and then with the policy's algorithm. If the policy omits it, any difference
        // in restrictions is ignored, while the superclass deltas are kept.
        TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(RestrictionMetadata.Attributes.restrictions);
        deltas =
          AttributeEngine.add(
            deltas,
            Engine.instance._restrictions.delta(_restrictions, that._restrictions, algorithm, context));
      }
    }
    return deltas;
  }

  /**
  * Public (external) names of the <code>RestrictionMetadata</code> attributes.
  */
  public enum Attributes implements Versioned
  {
    /**
    * Attribute <code>id</code>.
    */
    id,

    /**
    * Attribute <code>validityPeriod</code>.
    */
    validityPeriod,

    /**
    * Attribute <code>restrictions</code>.
    */
    restrictions;

    /**
     * All three attributes are supported by every version.
     */
    public boolean isSupportedBy(NMVersion version) { return true; }
  }


  /**
   * Determines if this class is supported by the specified version of the Network Manager.
   *
   * @param version the version of the Network Manager.
   *
   * @return <code>true</code> if supported, <code>false</code> otherwise.
   */
  public boolean isSupportedBy(NMVersion version)
  {
    // Always true, so validation never flags this class as unsupported.
    return true;
  }

  /**
  * <code>RestrictionMetadata</code> element definition.
  * Engine pattern - encapsulating the implementation specific
  * functionality of the em processes.
  */
  public static class Engine extends Metadata.Engine
  {
    /**
     * The single instance of this engine.
     */
    public static final Engine instance = new Engine(RestrictionMetadata.class, false, false);

    /**
     * The attribute <code>restrictions</code> is a Default attribute and the engine that manages
     * the attribute behavior.  
     */
    public AttributeEngine<RestrictionMetadata.Attributes> _restrictions;
    
    /**
    * Constructor (protected) for the <code>RestrictionMetadata</code> class engine.
    * 
     * @param type the type being supported by this engine.
     * @param isAbstract <code>true</code> iff the class is <code>abstract</code>.
     * @param isFinal <code>true</code> iff the class is <code>final</code>.
    */
    protected Engine(final Class<?> type, 
                     final boolean  isAbstract,
                     final boolean  isFinal)
    {
      // There is a single shared engine, held in instance, and it is built with both isAbstract
      // and isFinal set to false.
      super(type, isAbstract, isFinal);
    }

    /**
     * Perform the initialisation of the attribute engines for the <code>RestrictionMetadata</code>.
     */
    protected void initialise()
    {
      // The superclass engines are initialised first, then the restrictions engine.
      super.initialise();
      // Engines and state for context engine: restrictions
      final Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      final TypeEngine defaultEngine;
      // The restrictions are handled as an array. Each element is validated, copied, compared and
      // diffed through the Restriction class engine.
      defaultEngine = new ArrayTypeEngine(
        null,
        null,
        false,
        false,
        false,
        false,
        new ClassTypeEngine(Restriction.Engine.instance));
      final Map<ValidationContext,TypeEngine> contextualEngines =
        new HashMap<ValidationContext,TypeEngine>();
      final Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();

      // The contextual engine and optionality maps are empty here, so no validation context is
      // given a separate engine or presence rule for restrictions.
      _restrictions = new AttributeEngine<Attributes>(Attributes.restrictions,
                                                      true,
                                                      defaultEngine,
                                                      contextualEngines,
                                                      contextualOptionality,
                                                      affectingContexts);
    }

    /**
     * Returns a new empty instance with restrictions left null.
     */
    public RestrictionMetadata create()
    {
      return new RestrictionMetadata();
    }
  }
}
