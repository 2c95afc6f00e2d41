/*
 * Holds a route portion's track data on top of what RoutePortion carries: an array of
 * CdrDefinition entries, a length with a separate unset flag, and an AltitudeRange of vertical
 * limits. It plugs that data into the model engine's copy, equality, validation and delta
 * operations. Each operation lets the superclass handle inherited state first, then handles the
 * three own attributes through the per-attribute engines held by the Engine singleton. Those
 * engines are assigned only in Engine.initialise, so the attribute-level operations depend on it
 * having run. Validation and delta record visited objects or pairs in their context so that cyclic
 * object graphs are handled once.
 */
package selveria.cfmu.cua.domain.env.rt;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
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
import selveria.cfmu.common.em.engine.IntTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class AbstractTrackPortion 
  extends RoutePortion
{
  private static final long serialVersionUID = 1L;

  /** the unique identifier for this type */
  public static final String TYPE_ID = "_env_rt_AbstractTrackPortion";

  //
  // java type based discriminator implementation
  //

  /**
   * Discriminator view of the class hierarchy for switch statements.
   */
  public static enum Discriminator 
  {
   /** the enumeration literal for the base class */
    _env_rt_AbstractTrackPortion,
    /** the enumeration literal for the sub-class <code>OCTrackPortion</code> */
    _env_oc_OCTrackPortion,
    /** the enumeration literal for the sub-class <code>RouteTrackPortion</code> */
    _env_rt_RouteTrackPortion
  }

  /**
   * Return the discriminator of the runtime class of the specified instance.
   *
   * @param value   the instance from which to get the discriminator.
   *
   * @return the discriminator for switch statements.
   */
  public static Discriminator discriminator(final AbstractTrackPortion value)
  {
    // The string returned for the invoker AbstractTrackPortion.class must match a Discriminator
    // literal exactly, since valueOf throws IllegalArgumentException for any other string. A null
    // value fails with NullPointerException before that.
    return Discriminator.valueOf(value.typeId(AbstractTrackPortion.class));
  }

  //
  // ModelObject implementation methods
  //

  public String typeId()
  {
    // Compared as a plain string in delta to decide whether two objects are of the same type.
    return TYPE_ID;
  }

  public Object deltaId()
  {
    return this;                    
  }

  public String typeId(final Class<?> invokerClass)
  {
    // Answers with TYPE_ID when asked for this class or its direct superclass RoutePortion, and
    // defers up the hierarchy otherwise. For example, typeId(AbstractTrackPortion.class) on an
    // instance of exactly this class yields "_env_rt_AbstractTrackPortion".
    return
      (invokerClass == AbstractTrackPortion.class || invokerClass == AbstractTrackPortion.class.getSuperclass() ?
         TYPE_ID : super.typeId(invokerClass));
  }

  //
  // Attribute access methods
  //
  private CdrDefinition[] _cdrDefinitions;
  public void setCdrDefinitions(final CdrDefinition[] cdrDefinitions)
  {
    // Stores the caller's array reference as is, so later changes to that array are seen by this
    // object; null is accepted.
    this._cdrDefinitions = cdrDefinitions;
  }

  public CdrDefinition[] getCdrDefinitions()
  {
    return this._cdrDefinitions;
  }

  private int _length;
  /**
   * Starts true, so a fresh object reports its length as undefined until setLength is called, even
   * though _length holds 0.
   */
  private boolean _lengthNull = true;
  public void setLength(final int length)
  {
    this._length = length;
    // Any value, including 0, marks the length as defined.
    this._lengthNull = false;
  }

  public int getLength()
  {
    // Reading an unset length is an error rather than a silent 0, so callers should check
    // isLengthNull first.
    if (this._lengthNull == true)
    {
      throw new UndefinedPrimitiveFieldException("length");
    }
    return this._length;
  }

  public void setLengthNull()
  {
    // Only the flag changes and the old _length value stays in the field. getLength and delta
    // ignore it while the flag is set, but deepCopy still copies it along with the flag.
    this._lengthNull = true;
  }

  public boolean isLengthNull()
  {
    return this._lengthNull;
  }

  private AltitudeRange _verticalLimits;
  public void setVerticalLimits(final AltitudeRange verticalLimits)
  {
    this._verticalLimits = verticalLimits;
  }

  public AltitudeRange getVerticalLimits()
  {
    return this._verticalLimits;
  }

  //
  // Standard default Java class methods
  //

  public int hashCode()
  {
    // Only the superclass hash is used, so none of this class's own attributes affect it.
    int result = super.hashCode();
    return result;
  }

  public AbstractTrackPortion copy()
  {
    // Each call starts a new CopyContext for the IEM exchange model and delegates to deepCopy.
    return this.deepCopy(new CopyContext(ExchangeModelType.IEM)) ;
  }

  public boolean deepEquals(final ComplexModelObject that, final EqualsContext context)
  {
    // Identical references are equal at once. Otherwise the superclass state must match and the
    // other object must be an AbstractTrackPortion before the own attributes are compared; any
    // failed step leaves the result false.
    boolean result = this == that;
    if (result == false && super.deepEquals(that, context) && that instanceof AbstractTrackPortion)
    {
      final AbstractTrackPortion thatObj = (AbstractTrackPortion)that;
      // Length is compared together with its unset flag on each side, and the && chain stops at
      // the first attribute that differs.
      result = 
         Engine.instance._cdrDefinitions.deepEquals(this._cdrDefinitions, thatObj._cdrDefinitions, context) &&
         Engine.instance._length.deepEquals(this._length, this._lengthNull, thatObj._length, thatObj._lengthNull, context) &&
         Engine.instance._verticalLimits.deepEquals(this._verticalLimits, thatObj._verticalLimits, context);
    }
    return result;
  }

  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
  {
    ClassTypeValidationError result = null;
    // A revisit returns the details already recorded for this object instead of validating it
    // again.
    if (context.wasVisited(this) == true)
    {
      result = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // Marked visited before validating, so a cycle that leads back here during validateClass is
      // answered from the context instead of recursing. It sees whatever details are recorded at
      // that moment.
      context.setVisited(this);

      result = validateClass(context, version);

      context.setVisitedDetails(this, result);
    }
    return result;
  }

  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
  {
    // Inherited errors and this class's attribute errors are merged by ClassTypeEngine.add under
    // this object's type identifier. Element and association errors are passed as null here.
    final ClassTypeValidationError superClassError = super.validateClass(context, version);
    List<AttributeValidationError> attributeError = validateAttributes(context, version);
    String[] emElementError = null;
    Map<String, List<ValidationError>> emAssociationError = null;
    ClassTypeValidationError result = ClassTypeEngine.add(this.typeId(), superClassError, attributeError, emElementError, emAssociationError);
    return result;
  }

  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
  {
    // Each AttributeEngine.add folds in one attribute's result, in the order cdrDefinitions,
    // length, verticalLimits.
    List<AttributeValidationError> result = null;
    result = AttributeEngine.add(result, Engine.instance._cdrDefinitions.validate(this._cdrDefinitions, context, version));
    // Passing the unset flag with the value lets the engine tell an unset length from a stored 0.
    result = AttributeEngine.add(result, Engine.instance._length.validate(this._length, this._lengthNull, context, version));
    result = AttributeEngine.add(result, Engine.instance._verticalLimits.validate(this._verticalLimits, context, version));
    return result;
  }

  public AbstractTrackPortion deepCopy(final CopyContext context)
  {
    // The copy is always exactly an AbstractTrackPortion, so each subclass needs its own deepCopy
    // to keep its own type.
    final AbstractTrackPortion result = new AbstractTrackPortion();
    deepCopyAttributes(result, context);
    return result;
  }

  protected void deepCopyAttributes(final AbstractTrackPortion result, final CopyContext context)
  {
    // The superclass fills inherited attributes first. The array and the altitude range go through
    // their engines with the shared context, while length and its flag are copied directly as
    // primitives.
    super.deepCopyAttributes(result, context);
    result._cdrDefinitions = (CdrDefinition[]) Engine.instance._cdrDefinitions.deepCopy(this._cdrDefinitions, context);
    result._length = this._length;
    result._lengthNull = this._lengthNull;
    result._verticalLimits = (AltitudeRange) Engine.instance._verticalLimits.deepCopy(this._verticalLimits, context);
  }

  public ClassTypeDelta delta(final ModelObject that, final DeltaContext context)
  {
    ClassTypeDelta result = null;
    // Visits are recorded per pair of compared objects rather than per object, so the same object
    // compared with different partners is handled separately.
    final IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, that);
    if (context.wasVisited(pair) == true)
    {
      // A pair seen before returns its recorded delta. A pair that showed no difference had
      // nothing stored, since only non-null results are stored below.
      result = (ClassTypeDelta)context.getVisitedDetails(pair);
    }
    else
    {
      context.setVisited(pair);
      // Comparing with null yields a null delta whose left FALSE and right TRUE say that only the
      // right side is null.
      if (that == null)
      {
        result = new ClassTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        result.setNullDelta(nullDelta);
      }
      else
      {
        // Different type identifiers are reported as a type change alone, with no attribute
        // comparison. For example, left "_env_rt_AbstractTrackPortion" is paired with the other
        // object's identifier on the right.
        if (this.typeId().equals(that.typeId()) == false)
        {
          result = new ClassTypeDelta();
          final StringTypeDelta typeIdDelta = new StringTypeDelta();
          typeIdDelta.setLeft(this.typeId());
          typeIdDelta.setRight(that.typeId());
          result.setTypeIdDelta(typeIdDelta);
        }
        else
        {
          // The cast relies on equal identifiers meaning the same class. A null attribute list
          // means no differences, and the method then returns null.
          final List<AttributeDelta> delta = deltaAttributes((AbstractTrackPortion) that, context);
          if (delta != null)
          {
            result = new ClassTypeDelta();
            result.setTypeId(this.typeId());
            final AttributeDelta[] attributeDelta = new AttributeDelta[delta.size()];
            delta.toArray(attributeDelta);
            result.setAttributeDeltas(attributeDelta);
          }
        }
      }
      if (result != null)
      {
        context.setVisitedDetails(pair, result);
      }
    }
    return result;
  }

  protected List<AttributeDelta> deltaAttributes(final AbstractTrackPortion that, final DeltaContext context)
  {
    // Superclass attribute deltas come first. A ClassDeltaPolicy registered under TYPE_ID decides
    // which own attributes are compared and with which algorithm.
    List<AttributeDelta> result = super.deltaAttributes(that, context);
    final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
    // With no policy, all three own attributes are compared with the engines' default algorithms.
    if (classPolicy == null)
    {
      result = AttributeEngine.add(result, Engine.instance._cdrDefinitions.delta(this._cdrDefinitions, that._cdrDefinitions, context));
      // An unset length is passed as null, so the engine sees the boxed value or null rather than
      // the stale field.
      result = AttributeEngine.add(result, Engine.instance._length.delta(
         this._lengthNull ? null : this._length, that._lengthNull ? null : that._length, context));
      result = AttributeEngine.add(result, Engine.instance._verticalLimits.delta(this._verticalLimits, that._verticalLimits, context));
    }
    else
    {
      TypeDeltaAlgorithm algorithm;
      // Attributes the policy does not name are skipped entirely, so their changes never appear in
      // the delta.
      if (classPolicy.containsAttribute(Attributes.cdrDefinitions) == true)
      {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cdrDefinitions);
        result = AttributeEngine.add(result, Engine.instance._cdrDefinitions.delta(this._cdrDefinitions, that._cdrDefinitions, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.length) == true)
      {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.length);
        result = AttributeEngine.add(result, Engine.instance._length.delta(
           this._lengthNull ? null : this._length, that._lengthNull ? null : that._length, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.verticalLimits) == true)
      {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.verticalLimits);
        result = AttributeEngine.add(result, Engine.instance._verticalLimits.delta(this._verticalLimits, that._verticalLimits, algorithm, context));
      }
    }
    return result;
  }

  /**
   * Enumeration of attribute names.
   */
  public static enum Attributes
    implements Versioned
  {
    /** the attribute identifier for 'firstPoint' */
    firstPoint,
    /** the attribute identifier for 'lastPoint' */
    lastPoint,
    /** the attribute identifier for 'cdrDefinitions' */
    cdrDefinitions,
    /** the attribute identifier for 'length' */
    length,
    /** the attribute identifier for 'verticalLimits' */
    verticalLimits;

    /**
     * Every attribute is reported as supported for any NMVersion, including null, since the
     * argument is not read.
     */
    public boolean isSupportedBy(final NMVersion version)
    {
      boolean result = true;
      return result;
    }
  }

  public boolean isSupportedBy(final NMVersion version)
  {
    // The class as a whole is likewise supported by every version.
    boolean result = true;
    return result;
  }

  /**
   * Engine for AbstractTrackPortion. Provides factory and singletons.
   */
  public static class Engine
    extends RoutePortion.Engine
  {
    /** singleton instance */
    public static final Engine instance = new Engine(
      AbstractTrackPortion.class, false, false);

    /** attribute engine for attribute 'cdrDefinitions' */
    public AttributeEngine<Attributes> _cdrDefinitions;
    /** attribute engine for attribute 'length' */
    public AttributeEngine<Attributes> _length;
    /** attribute engine for attribute 'verticalLimits' */
    public AttributeEngine<Attributes> _verticalLimits;

    /**
     * Protected constructor used to construct sub-classes.
     * 
     * @param type the class of the interface.
     * @param isAbstract true if class is abstract.
     * @param isFinal true if class is final.
     */
    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
    {
      // The singleton passes AbstractTrackPortion.class with both flags false; subclass engines
      // pass their own class and flags.
      super(type, isAbstract, isFinal);
    }

    /** 
     * {@inheritDoc}
     */
    protected void initialise()
    {
      // Superclass engines are set up first. The three attribute engines below share one empty
      // validationContexts set, and each gets its own empty maps for context-specific type and
      // presence engines.
      super.initialise();
      HashSet<ValidationContext> validationContexts = new HashSet<ValidationContext>();
      TypeEngine arrayEngineOfCdrDefinition = null;
      AttributeEngine<Attributes> attributeEngineOfCdrDefinition;
      Map<ValidationContext, TypeEngine> contextualAttributeEnginesOfCdrDefinition;
      Map<ValidationContext, AttributePresence> contextualPresenceEnginesOfCdrDefinition;
      // cdrDefinitions is an array whose elements are handled by the CdrDefinition class engine
      // singleton.
      arrayEngineOfCdrDefinition = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(CdrDefinition.Engine.instance));
      contextualAttributeEnginesOfCdrDefinition = new HashMap<ValidationContext, TypeEngine>();
      contextualPresenceEnginesOfCdrDefinition = new HashMap<ValidationContext, AttributePresence>();
      attributeEngineOfCdrDefinition = new AttributeEngine<Attributes>(Attributes.cdrDefinitions, true, arrayEngineOfCdrDefinition, 
            contextualAttributeEnginesOfCdrDefinition, contextualPresenceEnginesOfCdrDefinition, validationContexts);
      // Until this assignment runs, _cdrDefinitions is null, and any instance method that uses it
      // would fail with NullPointerException.
      _cdrDefinitions = attributeEngineOfCdrDefinition;

      TypeEngine primitiveEngineOfLength = null;
      AttributeEngine<Attributes> attributeEngineOfLength;
      Map<ValidationContext, TypeEngine> contextualAttributeEnginesOfLength;
      Map<ValidationContext, AttributePresence> contextualPresenceEnginesOfLength;
      // An int engine matches the primitive field, while the unset state is carried separately by
      // the flag.
      primitiveEngineOfLength = new IntTypeEngine(null, null, false, false);
      contextualAttributeEnginesOfLength = new HashMap<ValidationContext, TypeEngine>();
      contextualPresenceEnginesOfLength = new HashMap<ValidationContext, AttributePresence>();
      attributeEngineOfLength = new AttributeEngine<Attributes>(Attributes.length, true, primitiveEngineOfLength, 
            contextualAttributeEnginesOfLength, contextualPresenceEnginesOfLength, validationContexts);
      _length = attributeEngineOfLength;

      TypeEngine classEngineOfVerticalLimits = null;
      AttributeEngine<Attributes> attributeEngineOfVerticalLimits;
      Map<ValidationContext, TypeEngine> contextualAttributeEnginesOfVerticalLimits;
      Map<ValidationContext, AttributePresence> contextualPresenceEnginesOfVerticalLimits;
      // verticalLimits delegates to the AltitudeRange engine singleton.
      classEngineOfVerticalLimits = new ClassTypeEngine(AltitudeRange.Engine.instance);
      contextualAttributeEnginesOfVerticalLimits = new HashMap<ValidationContext, TypeEngine>();
      contextualPresenceEnginesOfVerticalLimits = new HashMap<ValidationContext, AttributePresence>();
      attributeEngineOfVerticalLimits = new AttributeEngine<Attributes>(Attributes.verticalLimits, true, classEngineOfVerticalLimits, 
            contextualAttributeEnginesOfVerticalLimits, contextualPresenceEnginesOfVerticalLimits, validationContexts);
      _verticalLimits = attributeEngineOfVerticalLimits;

    }

    public AbstractTrackPortion create()
    {
      // Produces an instance with no own attributes set and the length unset.
      return new AbstractTrackPortion();
    }
  }
}
