package selveria.cfmu.cua.domain.map;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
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
import selveria.cfmu.common.em.engine.IntTypeEngine;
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
import java.util.Set;

/**
 * Screen coordinate with optional integer <code>x</code> and <code>y</code> values.
 */
public class ScreenCoordinate
  implements ModelClass
{
  /*
   * UID for serialization interoperability.
   */
  private static final long serialVersionUID = 1L;

  /**
   * The unique type identifier pertaining to this class.
   */
  public static final String TYPE_ID = "_map_ScreenCoordinate";

  /*
   * The x property.
   */
  private int _x;

  /*
   * Is x value unset?
   */
  private boolean _xNull = true;

  /*
   * The y property.
   */
  private int _y;

  /*
   * Is y value unset?
   */
  private boolean _yNull = true;

  /**
   * Retrieves the type identifier of this object.
   *
   * @return the unique type identifier of this class.
   * @see ModelObject#typeId()
   */
  public String typeId()
  {
    // Every instance reports this fixed identifier, and delta compares it to detect a type
    // mismatch.
    return TYPE_ID;
  }

  /**
   * Retrieves the delta identity for this object. This method
   * implements the necessary method from the
   * <code>ModelClass</code> interface.
   *
   * @return the delta identity.
   * @see ModelObject#deltaId()
   */
  public Object deltaId()
  {
    // The delta identity is object identity, so equal content in two instances does not make them
    // the same identity.
    return this;
  }

  /**
   * Retrieves the type identifier of this class.
   *
   * @param invokerClass the class which invoked this method. Should be
   * <b>this.getClass()</b>.
   *
   * @return the type identifier of the relevant class.
   * @see ModelObject#typeId(Class)
   */
  public String typeId(final Class<?> invokerClass)
  {
    // The invoker class is ignored: this class has no model superclass, and every caller gets
    // TYPE_ID.
    return typeId();
  }


  /**
   * <p>
   * Set the value of the <code>x</code> property to the primitive integer value specified.
   * </p>
   * <p>
   * This operation also resets the null marker for <code>x</code>.
   * </p>
   * @param x the primitive integer value.
   */
  public void setX(final int x)
  {
    _x = x;
    // Clearing the null marker is what makes the value visible to getX, validation, equality and
    // delta.
    _xNull = false;
  }

    /**
   * Retrieve the primitive integer value of the <code>x</code> property.
   * @return the primitive integer value.
   * @throws UndefinedPrimitiveFieldException if the field has not been set.
   */
  public int getX()
  {
    // An unset x has no default value. Reading it throws instead of returning the stored int,
    // which is 0 until the first set.
    if (_xNull)
    {
      throw new UndefinedPrimitiveFieldException("x");
    }
    return _x;
  }

  /**
   * <p>
   * Null the value of the <code>x</code> property.
   * </p>
   * <p>
   * This operation will set the null marker for <code>x</code>.
   * </p>
   */
  public void setXNull()
  {
    // The previous int value is kept in the field but hidden behind the marker. setX is the only
    // way to make a value readable again.
    _xNull = true;
  }

  /**
   * <p>
   * Test the null status of the <code>x</code> property.
   * </p>
   * @return <b>true</b> if property x is null.
   */
  public boolean isXNull()
  {
    return _xNull;
  }

  /**
   * <p>
   * Set the value of the <code>y</code> property to the primitive integer value specified.
   * </p>
   * <p>
   * This operation also resets the null marker for <code>y</code>.
   * </p>
   * @param y the primitive integer value.
   */
  public void setY(final int y)
  {
    // As with x, storing the value also clears the null marker for y.
    _y = y;
    _yNull = false;
  }

    /**
   * Retrieve the primitive integer value of the <code>y</code> property.
   * @return the primitive integer value.
   * @throws UndefinedPrimitiveFieldException if the field has not been set.
   */
  public int getY()
  {
    // Reading an unset y throws rather than returning the hidden stored int.
    if (_yNull)
    {
      throw new UndefinedPrimitiveFieldException("y");
    }
    return _y;
  }

  /**
   * <p>
   * Null the value of the <code>y</code> property.
   * </p>
   * <p>
   * This operation will set the null marker for <code>y</code>.
   * </p>
   */
  public void setYNull()
  {
    // The old y value stays in the field and cannot be read until setY is called.
    _yNull = true;
  }

  /**
   * <p>
   * Test the null status of the <code>y</code> property.
   * </p>
   * @return <b>true</b> if property y is null.
   */
  public boolean isYNull()
  {
    return _yNull;
  }

  /**
   * Obtains the integer hash code value of this class.
   * @return the integer hash code value.
   */
  public int hashCode()
  {
    // Every instance hashes to 0 whatever its values. This stays consistent with the deep equals,
    // but hash-based collections cannot tell instances apart by hash.
    int hash=0;

    return hash;
  }
  
  /**
   * Provides >>equality<< semantics between this ModelClass
   * and an object (obj). This method is equivalent
   * to executing: <code>deepEquals((ComplexModelObject)obj, context)</code>
   * using a new IEM <i>equality context</i>.
   *  
   * @param obj object against which equality is to be computed.
   * @return true if the ModelObject's are equal, false otherwise.
   */
  public final boolean equals(final Object obj)
  {
    boolean equals = false;
    // Null and any object that is not a ComplexModelObject give false, because instanceof fails
    // for both.
    if (obj instanceof ComplexModelObject)
    {
      final ComplexModelObject o = (ComplexModelObject)obj;
      // A fresh IEM equality context is made for each call, so no visited state carries over
      // between calls.
      final EqualsContext ctx = new EqualsContext(ExchangeModelType.IEM);
      equals = deepEquals(o, ctx);
    }
    return equals;
  }

  /**
   * Default implementation for this class. It ensures that all referenced objects are
   * recursively deep copied.
   *
   * @return this object recursively deep copied.
   */
  public ScreenCoordinate copy()
  {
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
  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
  {
    boolean equals = (this == o);
    if (! equals)
    {
      if (o instanceof ScreenCoordinate)
      {
        final ScreenCoordinate t = (ScreenCoordinate) o;
        // The value and its null marker are passed together, so an unset field can be matched
        // against another unset field without reading the hidden int. No superclass comparison is
        // made, because this class implements ModelClass directly.
        equals = (Engine.instance._x.deepEquals(_x, _xNull, t._x, t._xNull, context)) &&
            (Engine.instance._y.deepEquals(_y, _yNull, t._y, t._yNull, context));
      }
    }
    return equals;
  }

  /**
   * The overloads that take no version validate against version 24.0.0.
   */
  static final private NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

  public final ClassTypeValidationError validate(final String role)
  {
    return validate(role, CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(final String role, final NMVersion version)
  {
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }

  public ClassTypeValidationError validate(final ValidateContext context)
  {
    // Validates with a context supplied by the caller but at the default version.
    return validate(context, CURRENT_VERSION);
  }

  public final ClassTypeDelta delta(final ModelObject o)
  {
    // Each call uses a fresh IEM delta context, so no visited pairs are shared between calls.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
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
  public ClassTypeValidationError validate(ValidateContext context,
      NMVersion version)
  {
    ClassTypeValidationError error = null;
    // The instance is marked visited before validateClass runs. A repeated or cyclic visit within
    // the same context then returns the cached result.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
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
   * Validates the fields of this class. Checks that this class is supported by the
   * given version and then executes <code>validateAttributes</code>.
   *
   * @param context the context under which the validation is being performed.
   * @param version the version of the Network Manager the validation is to be performed against.
   *
   * @return the result of the validation of the fields of this class.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context,
      NMVersion version)
  {
    ClassTypeValidationError error = null;
    
    // Check version status of this class
    if( !isSupportedBy(version) )
    {
      // isSupportedBy returns true for every version as shown, so this error is not created. Even
      // when it is, the attribute errors are still gathered and merged below.
      error = new ClassTypeValidationError();

      error.setUnsupportedVersion(version.format(3));
    }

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

    // The result carries TYPE_ID together with any version error and the attribute errors.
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
    // Errors for x and then y are merged into one list, starting from null.
    List<AttributeValidationError> errors = null;

    // validate the x property
    errors =
      AttributeEngine.add(
        errors,
        Engine.instance._x.validate(_x, _xNull, context, version));
    // validate the y property
    errors =
      AttributeEngine.add(
        errors,
        Engine.instance._y.validate(_y, _yNull, context, version));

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
  public ScreenCoordinate deepCopy(final CopyContext context)
  {
    // The copy starts with both markers set to unset, and deepCopyAttributes then overwrites all
    // four fields.
    ScreenCoordinate copy = new ScreenCoordinate();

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
  protected void deepCopyAttributes(final ScreenCoordinate copy, final CopyContext context)
  {
    // Raw values are copied even when the field is unset, so a hidden stale value carries over.
    // The copied markers keep it hidden.
    copy._x = _x;
    copy._xNull = _xNull;
    copy._y = _y;
    copy._yNull = _yNull;
  }


  /**
   * Provides the specific delta of this class with. This method
   * performs deep delta calculations of all attribute values and deep delta calculations of all referenced
   * classes.
   *
   * @param o the <code>ModelObject</code> with which to compare for delta.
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
    // Each identity pair is compared at most once per context. Repeated visits return the stored
    // delta.
    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
      // register new pair as visited to avoid multiple, identity based comparisons
      context.setVisited(identityPair);

      // Against null, a null delta is recorded: this side is not null and the other is.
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
        // When the types differ, only the identifier mismatch is reported and x and y are not
        // compared.
        delta = new ClassTypeDelta();

        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // the objects are the same type - derive the class deltas
        List<AttributeDelta> attributeDeltaList = deltaAttributes((ScreenCoordinate) o, context);

        // create the delta if there were any differences found
        if (attributeDeltaList != null)
        {
          // A delta object exists only when at least one attribute differed. When no attribute
          // differs, null is returned.
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      if (delta != null)
      {
        // Equal pairs are marked visited but have no details stored.
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  /**
   * Provides the deltas of all of the attributes of this class.
   *
   * @param that the other <code>ScreenCoordinate</code> with which
   *        to compare for delta.
   *
   * @param context the policy context under which the delta is to be made.
   *
   * @return the list of <code>AttributeDelta</code>s.
   */
  protected List<AttributeDelta> deltaAttributes(final ScreenCoordinate that, final DeltaContext context)
  {
    // Check if there is a policy at class level
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)
      context.getPolicy(TYPE_ID);

    // The deltas start from null because this class has no model superclass.
    List<AttributeDelta> deltas = null;

    // Get the deltas for each of these properties
    if ( classPolicy == null )
    {
      // An unset field is passed as null through boxing, so its hidden stored int never reaches
      // the comparison. For example, with x set to 5 here and unset on the other object, the call
      // is delta(5, null).
      deltas =
        AttributeEngine.add(
          deltas,
          Engine.instance._x.delta(_xNull ? null : _x,
                                   that._xNull ? null : that._x, context));

      deltas =
        AttributeEngine.add(
          deltas,
          Engine.instance._y.delta(_yNull ? null : _y,
                                   that._yNull ? null : that._y, context));
    }
    else
    {
      // Get the delta for the x
      if (classPolicy.containsAttribute(ScreenCoordinate.Attributes.x))
      {
        // When a class policy is present, x is compared only if the policy names it, and then with
        // the policy's algorithm. Otherwise differences in x are ignored.
        TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(ScreenCoordinate.Attributes.x);

        deltas =
          AttributeEngine.add(
            deltas,
            Engine.instance._x.delta(_xNull ? null : _x,
                                     that._xNull ? null : that._x, algorithm, context));
      }

      // Get the delta for the y
      if (classPolicy.containsAttribute(ScreenCoordinate.Attributes.y))
      {
        // The same rule applies to y independently, so a policy can include one coordinate and
        // leave out the other.
        TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(ScreenCoordinate.Attributes.y);

        deltas =
          AttributeEngine.add(
            deltas,
            Engine.instance._y.delta(_yNull ? null : _y,
                                     that._yNull ? null : that._y, algorithm, context));
      }
    }
    return deltas;
  }

   /**
   * Public (external) names of the <code>ScreenCoordinate</code> attributes.
   */
  public static enum Attributes implements Versioned
  {
    /**
     * Attribute <code>x</code>.
     */
    x,
    /**
     * Attribute <code>y</code>.
     */
    y;

    /**
     * Both attributes are supported by every version.
     */
    public boolean isSupportedBy(final NMVersion version) { return true; }
  }


  /**
   * Determines if this class is supported by the specified version of the Network Manager.
   *
   * @param version the version of the Network Manager.
   *
   * @return <code>true</code> if supported, <code>false</code> otherwise.
   */
  public boolean isSupportedBy(final NMVersion version)
  {
    // This is always true, so validateClass never records an unsupported version for this class.
    return true;
  }

  /**
   * <code>ScreenCoordinate</code> element definition.
   * Engine pattern - encapsulating the implementation specific
   * functionality of the em processes.
   */
  public static class Engine extends ClassEngine
  {
    /**
     * The single instance of this engine.
     */
    public static final Engine instance = new Engine(ScreenCoordinate.class, false, false);

    /**
     * The attribute <code>x</code> is a Default attribute and the engine that manages
     * the attribute behavior.
     */
    public AttributeEngine<ScreenCoordinate.Attributes> _x;

    /**
     * The attribute <code>y</code> is a Default attribute and the engine that manages
     * the attribute behavior.
     */
    public AttributeEngine<ScreenCoordinate.Attributes> _y;

    /**
    * Constructor (protected) for the <code>ScreenCoordinate</code> class engine.
    *
     * @param type the type being supported by this engine.
     * @param isAbstract <code>true</code> iff the class is <code>abstract</code>.
     * @param isFinal <code>true</code> iff the class is <code>final</code>.
    */
    protected Engine(final Class<?> type,
                     final boolean  isAbstract,
                     final boolean  isFinal)
    {
      // The raw Class cast passes the type to the superclass constructor without a generic type
      // check.
      super((Class) type, isAbstract, isFinal);
    }

    /**
     * Perform the initialisation of the attribute engines for the <code>ScreenCoordinate</code>.
     */
    protected void initialise()
    {
      // One affectingContexts set is shared by the x and y engines, so anything added to it
      // applies to both.
      super.initialise();
      // Contexts affecting the attributes, shared by x and y
      final Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
        new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      // Engines and state for context engine: x
      final TypeEngine defaultXEngine = new selveria.cfmu.common.em.engine.IntTypeEngine(null, null, false, false);
      final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualXEngines =
        new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualXOptionality =
        new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

      // The contextual engine and optionality maps for x are left empty, so no validation context
      // has its own engine or presence rule for x.
      _x = new AttributeEngine<Attributes>(Attributes.x,
                                           true,
                                           defaultXEngine,
                                           contextualXEngines,
                                           contextualXOptionality,
                                           affectingContexts);
      
      // Engines and state for context engine: y
      final TypeEngine defaultYEngine = new selveria.cfmu.common.em.engine.IntTypeEngine(null, null, false, false);
      final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualYEngines =
        new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualYOptionality =
        new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

      // y gets its own integer engine and empty maps, but shares the affectingContexts set with x.
      _y = new AttributeEngine<Attributes>(Attributes.y,
                                           true,
                                           defaultYEngine,
                                           contextualYEngines,
                                           contextualYOptionality,
                                           affectingContexts);
    }

    public ScreenCoordinate create()
    {
      // The new instance has both coordinates unset.
      return new ScreenCoordinate();
    }
  }
}
