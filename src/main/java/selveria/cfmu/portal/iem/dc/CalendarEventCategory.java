package selveria.cfmu.portal.iem.dc;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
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

/**
 * Represents a category of calendar event, each having a name and a colour used to differentiate
 *          categories in the GUI.
 */
public class CalendarEventCategory implements ModelClass
{
   // ===========================================================================
   // Fields (non-static)
   // ===========================================================================
 
   private static final long serialVersionUID = 1L;

   public static final String TYPE_ID = "portal_dc_CalendarEventCategory";
  
  private String _name;

  private String _colour;

  private EntityId _entityId;



  public String typeId ()
  {
    // This literal must match TYPE_ID. delta compares typeId() values, and deltaAttributes looks
    // up its policy by TYPE_ID.
    return "portal_dc_CalendarEventCategory";
  }



  /**
   *  {@inheritDoc}
   */
  public Object deltaId()
  {
    // Deltas identify this object by the instance itself rather than by any attribute.
    return this;
  }



  /**
   *  {@inheritDoc}
   */
  public String typeId(Class<?> invokerClass)
  {
    // The invoker class is ignored; every caller gets the same type id.
    return typeId();
  }



  // ===========================================================================
   // Mutators and Accessors (non-static)
   // ===========================================================================


  public void setName (String _name)
  {
    this._name = _name;
  }

  public String getName ()
  {
    return this._name;
  }



  public void setColour (String _colour)
  {
    this._colour = _colour;
  }

  public String getColour ()
  {
    return this._colour;
  }



  public void setEntityId (EntityId _entityId)
  {
    this._entityId = _entityId;
  }

  public EntityId getEntityId ()
  {
    return this._entityId;
  }



  
  // ===========================================================================
   // Public Methods (non-static)
   // ===========================================================================

  /**
   * Provides the hash code for this type. As this model object has no primary
   * key and is compared attribute-by-attribute, this simply returns zero.
   *
   * @return 0 always
   */
  @Override
  public int hashCode()
  {
    // Every instance hashes to zero, so equal objects always share a hash code however their
    // attributes change. The cost is that all instances fall into one bucket of any hash-based
    // collection.
    int code = 0;
   return code;

  }



  /**
   * Provides an implementation of {@link #equals(Object)} for the type.
   * As these model objects have no "primary keys" and are simply compared
   * attribute-by-attribute, this only forwards to
   * {@link #deepEquals(ComplexModelObject, EqualsContext)}.
   *
   *  @param o the object to compare to this class
   *  @return whether this class equals the object specified
   */
  @Override
  public final boolean equals(Object o)
  {
    // Any ComplexModelObject is accepted here. deepEquals returns false unless the other object is
    // a CalendarEventCategory or this same instance, and a null argument fails the instanceof
    // test.
    if (o instanceof ComplexModelObject)
    {
      // Each call builds a fresh IEM context, so no visited state carries over between equals
      // calls.
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }

    return false;
  }



  /**
   * The version of this model, against which validation needs to be performed.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});



  /**
   * Validates this type; this version always validates against the
   * <tt>default</tt> context.
   *
   * @return the details of the validation
   *
   * @see #validate(selveria.cfmu.common.em.engine.ValidateContext)
   */
  public final ClassTypeValidationError validate(String role)
  {
    // Single-argument validation always runs against CURRENT_VERSION.
    return validate(role, CURRENT_VERSION);
  }



  /**
   * Validates this type against the version specified.
   *
   * @return the details of the validation
   *
   * @see #validate(selveria.cfmu.common.em.engine.ValidateContext)
   */
  public final ClassTypeValidationError validate(String role, NMVersion version)
  {
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }



  /**
   * Validates this type against the current version.
   *
   * @return the details of the validation
   *
   * @see #validate(selveria.cfmu.common.em.engine.ValidateContext)
   */
  public ClassTypeValidationError validate(ValidateContext context)
  {
    // The supplied context is used with CURRENT_VERSION; use the two-argument overload for another
    // version.
    return validate(context, CURRENT_VERSION);
  }



  /**
   * Provides the delta between this type and the one specified.
   *
   * @param o the model object to compare with
   *
   * @return the delta between this object and the one specified
   *
   * @see ClassTypeDelta
   */
  public final ClassTypeDelta delta(ModelObject o)
  {
    // A fresh DeltaContext starts with no visited pairs and no policy lookups carried over from
    // earlier calls.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }



   /**
    *  {@inheritDoc}
    */
  public CalendarEventCategory copy() {
    // A fresh CopyContext is used for every top-level copy.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }



  /**
   * This method provides the actual definition of the &quot;deep equals&quot;
   * operation for this type; the operation is deemed to be successful provided
   * the two types owning the attributes being compared are the same and all the
   * class' <i>own</i> (as opposed to inherited) attributes are either
   * <tt>null</tt> or deeply equal. The equality comparison is performed using
   * each one's {@link selveria.cfmu.common.em.engine.AttributeEngine} again and again
   * (recursively, as each {@link selveria.cfmu.common.em.engine.AttributeEngine} might
   * in turn refer to another complex type).
   * <p>
   * Subclasses where the &quot;deep equals&quot; rules are different more
   * stringent must override this method in order to implement such rules.
   *
   * @param object the object to compare with
   * @param context the context where this method is being invoked from
   *
   * @return <tt>true</tt> if the two objects are deeply equal, <tt>false</tt>
   *         otherwise.
   */
  public boolean deepEquals(ComplexModelObject object, EqualsContext context)
  {
    // An identical reference is equal without comparing attributes. This also covers comparing an
    // object with itself.
    boolean equals = (this == object);

    if (!equals && object instanceof CalendarEventCategory)
    {
      CalendarEventCategory that = (CalendarEventCategory)object;
      // The comparison short-circuits on the first attribute that differs, in the Attributes
      // declaration order.
      equals =
        Engine.instance._name.deepEquals(_name, that._name, context) &&
        Engine.instance._colour.deepEquals(_colour, that._colour, context) &&
        Engine.instance._entityId.deepEquals(_entityId, that._entityId, context);
    }

    return equals;
  }



  /**
   * This method provides the means for &quot;intelligent&quot; delegation to
   * the {@link ClassEngine}, i.e. lets the engine "decide" which
   * {@link selveria.cfmu.common.em.engine.AttributeEngine} instance to employ to
   * validate the object.
   * <p>
   * This method guarantees &quot;termination&quot; with cyclic data structures
   * because it keeps track of objects it has already visited and whose
   * (attribute of) validation is still in progress.
   * <p>
   * <b>NOTE</b>: this method guarantees termination but yet less-than-perfect
   * validation of the object being validated. Whilst the validation engine is
   * capable of actually descending arbitrarily many levels down the hierarchy
   * of objects, it limits itself to the &quot;first encounter&quot; of the same
   * type because of termination requirements.
   *
   * @param context the context in which to validate the object
   * @param version the version against which to validate the object
   *
   * @return <tt>null</tt> if the object specified validates according to the
   *         rules defined by this type, validation errors otherwise.
   *
   * @see selveria.cfmu.common.em.engine.ClassEngine
   */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // The object is marked visited before its attributes are validated. A cyclic reference back
      // to this object then reads the stored details instead of recursing without end.
      context.setVisited(this);
      error = validateClass(context, version);
      // The details are stored even when they are null, so a later visit returns the same result
      // without validating again.
      context.setVisitedDetails(this, error);
    }

    return error;
  }



  /**
   * Provides the details of the validation performed on the {@link ModelClass}
   * underlying this <tt>TypeEngine</tt>, when
   * {@link #validate(selveria.cfmu.common.em.engine.ValidateContext,NMVersion)} is
   * actually invoked. Overriding this method only is sufficient to change the
   * behaviour of
   * {@link #validate(selveria.cfmu.common.em.engine.ValidateContext,NMVersion)} if
   * needed.
   *
   * @param context the context in which validation must be performed
   * @param version the version against which validation must be performed
   *
   * @return the validation details for this <b>particular</b> class
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;

    // isSupportedBy always returns true in this class, so the unsupported-version error is never
    // created here.
    if (!isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    // Attribute errors are collected even when the version is unsupported, and both sets of errors
    // are merged below.
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    
    // This class has no element-level or keyed validation errors, so both are passed as null.
    String[] emElementErrorsStr = null;
    
    Map<String, List<ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }



  /**
   * This methods returns a list of AttributeValidationErrors generated by
   * validating each of this class' own attributes.
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    List<AttributeValidationError> errors = null;

    // The list starts as null and is built by AttributeEngine.add, in the order name, colour,
    // entityId.
    errors = AttributeEngine.add(errors, Engine.instance._name.validate(_name, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._colour.validate(_colour, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._entityId.validate(_entityId, context, version));

    return errors;
  }



  /**
   * This method provides the actual definition of the &quot;deep copy&quot;
   * operation for this class; the result is a copy of this object, where all
   * of its attributes have been copied as well, as each attribute's
   * {@link selveria.cfmu.common.em.engine.AttributeEngine} instance is in turn invoked to provide a copy
   * of the corresponding value.
   * <p>
   * Subclasses overriding this method should invoke
   * {@link #deepCopyAttributes(CalendarEventCategory,CopyContext)}, in order to ensure all
   * the attributes are deeply copied correctly.
   *
   * @param context the context in which the (deep) copy is to be performed
   *
   * @return a copy of this object and all of its attribute values
   *
   * @see #deepCopyAttributes(CalendarEventCategory,CopyContext)
   */
  public CalendarEventCategory deepCopy(CopyContext context)
  {
    // The copy starts blank from the no-argument constructor and every attribute is filled in
    // below. A subclass overriding this must create its own type, as the existing comment says.
    CalendarEventCategory copy = new CalendarEventCategory();

    deepCopyAttributes(copy, context);

    return copy;
  }



  /**
   * This protected method is being provided to the subclasses, in order to let
   * them easily override the {@link #deepCopy(CopyContext)} method, whilst still
   * being able to copy this class' attributes.
   * <p>
   * <b>NOTE</b> this method only copies <i>this</i> class' attributes, and
   * should <b>not</b> be used as an alternative to
   * {@link #deepCopy(CopyContext)}.
   *
   * @param copy the &quot;original&quot; copy, into which this object's
   *             attributes are copied.
   *
   * @param context the context in which the attributes of this object need to
   *                be copied over to the instance specified.
   *
   * @see #deepCopy(CopyContext)
   */
  protected void deepCopyAttributes(CalendarEventCategory copy, CopyContext context)
  {
    // Each value is copied through its attribute engine and cast back, so each engine must return
    // the attribute's own type.
    copy._name = (String)Engine.instance._name.deepCopy(_name, context);
    copy._colour = (String)Engine.instance._colour.deepCopy(_colour, context);
    copy._entityId = (EntityId)Engine.instance._entityId.deepCopy(_entityId, context);
  }



  /**
   * This method provides the mechanisms for &quot;intelligent&quot; delegation
   * to the {@link selveria.cfmu.common.em.engine.ClassEngine}, i.e. let the engine
   * &quot;decide&quot; which {@link selveria.cfmu.common.em.engine.AttributeEngine}
   * instance is best suited to provide the delta of those objects.
   * <p>
   * This method guarantees termination with cyclic data structures because it
   * keeps track of objects it has already visited and whose (attribute of)
   * delta is still in progress.
   * <p>
   * <b>NOTE</b>: this method guarantees termination but yet less-than-perfect
   * delta of the two objects being compared. Whilst the delta engine is capable
   * of actually <i>computing</i> arbitrarily many levels down the hierarchy of
   * objects, it limits itself to the &quot;first encounter&quot; of the same
   * type because of termination requirements.
   *
   * @param context the context in which to compute the delta
   *
   * @return <tt>null</tt> if the object specified is <b>exactly</b> the same
   *         <b>as this one</b> in all its attributes, the delta otherwise.
   *
   * @see selveria.cfmu.common.em.engine.ClassEngine
   */
  public ClassTypeDelta delta(ModelObject object, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    // The pair is keyed on both objects, so the same left object compared with different right
    // objects is tracked separately.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, object);

    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      // The pair is marked visited before the attributes are compared, so a cycle between the same
      // two objects stops at the visited check.
      context.setVisited(identityPair);

      // A null right side is reported only as a null delta, with left FALSE and right TRUE. No
      // attributes are compared.
      if (object == null)
      {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(object.typeId()))
      {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(object.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        List<AttributeDelta> attributeDeltaList = deltaAttributes((CalendarEventCategory)object, context);

        // A null list means no attribute produced a delta. The result then stays null, meaning "no
        // difference".
        if (
          attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();

          delta.setTypeId(typeId());

          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);

          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only a non-null delta is recorded as the pair's details. A pair found equal leaves nothing
      // stored.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }



  /**
   * Software Design Description: Calculates a list of AttributeDelta objects
   * where each holds the deltas of all attributes of the class underlying the
   * Engine ("left") with those of the coresponding object ("right").
   *
   * Algorithm:
   * Check if there is a policy for this class; if not use the generic Delta
   * algorithm for all attributes. Otherwise compute deltas only for the
   * attributes contained in the policy, using each one's policy algorithm.
   */
  protected List<AttributeDelta> deltaAttributes(CalendarEventCategory object, DeltaContext context)
  {
    List<AttributeDelta> deltas = null;

    // The policy is looked up by TYPE_ID, so TYPE_ID and the literal returned by typeId() must
    // stay identical.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

    // Without a policy, all three attributes are compared. With a policy, an attribute the policy
    // does not contain yields no delta at all, even if its values differ.
    if (classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, object._name, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._colour.delta(_colour, object._colour, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._entityId.delta(_entityId, object._entityId, context));
    }
    else
    {
      // process name
      if (classPolicy.containsAttribute(Attributes.name))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);
        deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, object._name, algorithm, context));
      }

      // process colour
      if (classPolicy.containsAttribute(Attributes.colour))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.colour);
        deltas = AttributeEngine.add(deltas, Engine.instance._colour.delta(_colour, object._colour, algorithm, context));
      }

      // process entityId
      if (classPolicy.containsAttribute(Attributes.entityId))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.entityId);
        deltas = AttributeEngine.add(deltas, Engine.instance._entityId.delta(_entityId, object._entityId, algorithm, context));
      }
    }

    return deltas;
  }

  
  // ===========================================================================
   // Inner Classes and Enumeration Types (possibly static)
   // ===========================================================================

  /**
   * Attributes defined on the class being "engine-fied".
   * <p>
   * The order in which the elements of this attribute are declared is also the
   * order in which those attributes will be validated, copied, or
   * &quot;deltad&quot;.
   */
public enum Attributes implements Versioned
  {
    name,
    colour,
    entityId;



    /**
     *  {@inheritDoc}
     */
        public boolean isSupportedBy(NMVersion version)
    {
      // Every attribute is supported by every version.
      return true;
    }
  }



  /**
     *  {@inheritDoc}
     */
      public boolean isSupportedBy(NMVersion version)
  {
    // The class is supported by every version, which keeps validateClass from ever reporting an
    // unsupported version.
    return true;
  }



  /**
   * The "actual" engine used to perform the validation of CalendarEventCategory
   * model objects.
   * <p>
   * Given that ModelClass types are stateless from a validation perspective,
   * one single, final instance of this engine exists throughout the entire VM
   * lifetime and is kept in a public final static field,
   * {@link #instance}.
   * <p>
   * This <i>also</i> implies there is no <i>good</i> reason for explicit
   * synchronization of the methods of this class, as multiple concurrent access
   * to individual attribute's validation engines are guaranteed not to lead to
   * incorrect validation results.
   *
   * @see selveria.cfmu.common.em.engine.ClassEngine
   * @see selveria.cfmu.common.em.engine.AttributeEngine
   */
  public static class Engine extends ClassEngine
  {
    // ===========================================================================
    // Fields
    // ===========================================================================

    public static final Engine instance = new Engine(CalendarEventCategory.class, false, false);

    /**
     * These engines are assigned in initialise, not in the constructor. Every instance method of
     * CalendarEventCategory reads them through instance, so they must be set before any object is
     * validated, copied, compared or deltad.
     */
    public AttributeEngine<Attributes> _name;

    public AttributeEngine<Attributes> _colour;

    public AttributeEngine<Attributes> _entityId;



  // ===========================================================================
    // Constructor (non-static)
    // ===========================================================================

    /**
     * Creates the engine for the model type specified.
     *
     * @param type the model type underlying this <tt>ClassEngine</tt> instance
     * @param isAbstract whether the class underlying this
     *        <tt>ClassEngine</tt> is abstract
     * @param isFinal whether the class underlying this
     *        <tt>ClassEngine</tt> is final
     *
     * @see #initialise()
     */
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super((Class) type, isAbstract, isFinal);
    }



    // ===========================================================================
    // Protected Methods (non-static)
    // ===========================================================================

    /**
      *  {@inheritDoc}
      *
     */
@Override
    protected void initialise()
    {
      super.initialise();
      
      // This one set is shared by all three attribute engines, not copied per attribute.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      
      {
        TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, 
							null, 
							null, 
							false, 
							false, 
							null, 
							null);
        // The contextual maps are left empty, so no validation context has an engine or presence
        // rule of its own for this attribute.
        Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

        
        this._name = new AttributeEngine<Attributes>(Attributes.name, 
			  false, 
			  defaultEngine,
			  contextualEngines,
			  contextualOptionality,
			  affectingContexts );
      }
      
      
      
      {
        TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, 
							null, 
							null, 
							false, 
							false, 
							null, 
							null);
        Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

        
        this._colour = new AttributeEngine<Attributes>(Attributes.colour, 
			  false, 
			  defaultEngine,
			  contextualEngines,
			  contextualOptionality,
			  affectingContexts );
      }
      
      
      
      {
        // The entityId attribute is validated, copied and compared through the single EntityId
        // engine instance.
        TypeEngine defaultEngine = new ClassTypeEngine(EntityId.Engine.instance);
        Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

        
        this._entityId = new AttributeEngine<Attributes>(Attributes.entityId, 
			  false, 
			  defaultEngine,
			  contextualEngines,
			  contextualOptionality,
			  affectingContexts );
      }
          }



    /**
     *  {@inheritDoc}
     */
    public CalendarEventCategory create()
    {
      // The new object has every attribute null until it is set.
      return new CalendarEventCategory();
    }
  }


}
