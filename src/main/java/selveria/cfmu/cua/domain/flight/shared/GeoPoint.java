package selveria.cfmu.cua.domain.flight.shared;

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
 * Flight model class wrapping a single Position. Equality, copying, validation and deltas of the
 * position go through Position's class engine via Engine.
 */
public class GeoPoint implements ModelClass
{
  private static final long serialVersionUID = 1L;

  /**
   * ID of the model type.
   */
  public static final String TYPE_ID = "_flight_shared_GeoPoint";

  private Position _position;

  /**
   * The position starts null.
   */
  public GeoPoint()
  {

  }

  public String typeId()
  {
    return TYPE_ID;
  }

  /**
   * The delta identity is this instance itself, not its position.
   */
  public Object deltaId()
  {
    return this;
  }

  /**
   * The invoking class is ignored; every caller gets the same type id.
   */
  public String typeId(Class<?> invokerClass)
  {
    return TYPE_ID;
  }

  /**
   * Mutator
   * 
   * @param position The new value for 'position'
   */
  public void setPosition(Position _position)
  {
    // Stored by reference, null included; nothing is checked until validate runs.
    this._position = _position;
  }

  /**
   * Accessor
   * 
   * @return The value for 'position'
   */
  public Position getPosition()
  {
    return _position;
  }
  
  @Override
  public int hashCode()
  {
    // The code is the same for every instance. It therefore never disagrees with the deep equals
    // and never changes when the position is replaced.
    int code = 0;
    return code;
  }

  /**
   * Equality comparison operator. The comparison is deep, i.e. referenced objects will also be compared.
   * This operator operates in the context of the Initial Exchange Model.
   * 
   * @param o - object with which this object is being compared
   * 
   * @return <code>true</code> if this object is the same as the <code>o</code> argument;
   *         <code>false</code> otherwise.
   */
  @Override
  public final boolean equals(Object o)
  {
    // Null and anything that is not a ComplexModelObject are unequal. The deep comparison gets a
    // fresh IEM context on each call.
    if (o instanceof ComplexModelObject)
    {
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    }
    else
    {
      return false;
    }
  }

  /**
   * The NM version which currently corresponds to this model.
   */
  private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

  /**
   * Validation method.
   *
   * Checks whether a GeoPoint is valid in the default
   * Initial Exchange Model validation context, for the current version.
   *
   * @return <code>ClassTypeValidationError</code> containing errors detected during the validation.
   */
  @Override
  public final ClassTypeValidationError validate(String role)
  {
    return validate(role, CURRENT_VERSION);
  }

  /**
   * Validation method.
   *
   * Checks whether a GeoPoint is valid in the default
   * Initial Exchange Model validation context and for the provided version.
   *
   * @return <code>ClassTypeValidationError</code> containing errors detected during the validation.
   */
  @Override
  public final ClassTypeValidationError validate(
      String role,
      NMVersion version)
  {
      return validate(
          new ValidateContext(
              ExchangeModelType.IEM, // the exchange model
              ValidationContext.DEFAULT, // the validation context
              role ),
          version );
  }

  /**
   * As #validate(String, NMVersion), but for the provided validation context.
   */
  @Override
  public ClassTypeValidationError validate(
      ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }

  /**
   * Computes the difference(s) between this GeoPoint instance and another.
   *
   * @param o The ModelObject with which to compare this one.
   *
   * @return <ul>
   *   <li><code>null</code> if the two GeoPointinstances are the same</li>
   *   <li>delta details otherwise</li>
   * </ul>
   * The delta details provide information regarding what changes exist
   * between this GeoPointand the provided parameter (if they exist),
   * and the types of these changes.
   */
  @Override
  public final ClassTypeDelta delta(
      ModelObject o)
  {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * Creates a copy of this GeoPoint.
   */
  @Override
  public GeoPoint copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    // The same reference is equal at once. Otherwise only another GeoPoint can match, by deep
    // comparison of the positions.
    boolean equals = this == o;
    if (!equals && o instanceof GeoPoint) {
      final GeoPoint that = (GeoPoint)o;
      // The same context is passed into the nested Position comparison.
      equals =  Engine.instance._position.deepEquals(this._position, that._position, context);
    }
    return equals;
  }

  /**
   * Validates this instance.
   *
   * @param context The context for the validation.
   * @param version The NM version for which to validate.
   *
   * @return A ClassTypeValidationError containing information about any errors
   *         that occurred during validation, or <code>null</code> if there are none.
   */
  @Override
  public ClassTypeValidationError validate(
      ValidateContext context,
      NMVersion version)
  {
    ClassTypeValidationError error = null;
    // Validated once per context. A repeated visit returns the stored result, which also stops
    // recursion through the nested Position.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else
    {
      // Marked before the Position is validated, so a path back to this instance returns early.
      context.setVisited(this);

      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  protected ClassTypeValidationError validateClass(
      ValidateContext context,
      NMVersion version)
  {
    ClassTypeValidationError error = null;

    // isSupportedBy always returns true, so no version error is raised here.
    if ( ! isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    String [] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context,
      NMVersion version)
  {
    List<AttributeValidationError> errors = null;

    // A single attribute, so the list holds only what validating the position adds.
    errors = AttributeEngine.add(errors, Engine.instance._position.validate(_position, context, version));

    return errors;
  }

  /**
   * Deep copy operator.
   * Makes a theoretically exact copy of this object. That is, in addition to copying all
   * attribute values, it will also follow any pointers as appropriate for the
   * given context.
   * 
   * @param context The context for the copy, e.g. the Exchange Model.
   * 
   * @return A deep copy of this instance.
   */
  @Override
  public GeoPoint deepCopy(CopyContext context)
  {
    // Always a plain GeoPoint, whatever the runtime class of this.
    GeoPoint copy = new GeoPoint();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * Performs the deep copy of all attributes, but only those belonging to this particular class.
   * @param copy The object to perform the deep copy on.
   */
  protected void deepCopyAttributes(GeoPoint copy, CopyContext context)
  {
    // Copied through the attribute engine under the given context rather than assigned, so the
    // context decides how the Position is copied.
    copy._position = (Position) Engine.instance._position.deepCopy(this._position, context);
  }

  /**
   * Computes the difference(s) between this GeoPoint instance and another.
   *
   * @param o The ModelObject with which to compare this one.
   * @param context The context for the delta which contains the policy, if any.
   *
   * @return <ul>
   *   <li><code>null</code> if the two GeoPointinstances are the same</li>
   *   <li>delta details otherwise</li>
   * </ul>
   * The delta details provide information regarding what changes exist
   * between this GeoPointand the provided parameter (if they exist),
   * and the types of these changes.
   */
  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    // Visits are tracked per (this, other) pair.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    // A pair already seen returns its stored delta, which ends recursion through the nested
    // Position.
    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);
    
      // Comparing with null yields only a null delta, FALSE on this side and TRUE on the other.
      if (o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (! typeId().equals(o.typeId()))
      {
        // Different type ids give only a type-id delta; the positions are not compared.
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // The cast relies on the type ids having matched above.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((GeoPoint) o, context);
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(this.typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only non-null deltas are stored; an equal pair keeps just its visit mark.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(GeoPoint that, DeltaContext context)
  {
    List<AttributeDelta> deltas = null;

    ClassDeltaPolicy classPolicy = context.getPolicy(GeoPoint.TYPE_ID);
    // Without a policy for this type id the position is compared with its default algorithm.
    if (classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas,  Engine.instance._position.delta(this._position, that._position, context));
    }
    else
    {
      // With a policy that does not list position, no delta is ever produced for it.
      if (classPolicy.containsAttribute(Attributes.position)) {
        TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm)classPolicy.getTypeDeltaAlgorithm(Attributes.position);
        deltas = AttributeEngine.add(deltas,  Engine.instance._position.delta(this._position, that._position, algorithm, context));
      }
    }

    return deltas;
  }

  /**
   * Every attribute is supported in every version.
   */
  public static enum Attributes implements Versioned {
    position;

    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  };

  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  public static class Engine extends ClassEngine
  {
    /**
     * Single shared engine; every instance method above takes the position engine from it.
     */
    public static final Engine instance = new Engine(GeoPoint.class, false, false);

    public AttributeEngine<Attributes> _position;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super((Class) type, isAbstract, isFinal);
    }

    @Override
    protected void initialise()
    {
      super.initialise();

      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      // The position attribute is built on Position's shared class engine, so nested equality,
      // copying, validation and deltas follow Position's own rules.
      TypeEngine defaultEngine = new ClassTypeEngine(Position.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      // Both maps stay empty, so no validation context supplies its own engine or presence rule
      // for the position.
      _position = new AttributeEngine<Attributes>(Attributes.position, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    @Override
    public GeoPoint create()
    {
      return new GeoPoint();
    }
  }

}
