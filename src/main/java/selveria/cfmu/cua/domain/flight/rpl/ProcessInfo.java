/*
 * Holds a StatusDistrib value and an optional isRelevant boolean, and exposes them to a generic
 * model engine for equality, validation, deep copy and delta computation. Each operation walks
 * distrib and then isRelevant through the AttributeEngines of the shared Engine.instance
 * singleton. The boolean is a primitive paired with a separate null flag that starts true:
 * setIsRelevant clears the flag and setIsRelevantNull sets it. Equality, validation and delta each
 * pass the flag's state to the engine along with the value, so an unset value is not read as
 * false. Validation and delta results are cached per object, or per object pair, in the context
 * passed in. The shorter overloads create a new IEM context and use CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.flight.rpl;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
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

public class ProcessInfo implements ModelClass
{

  private static final long serialVersionUID = 1L;

  /**
   * Same value that typeId() returns; deltaAttributes uses it as the key for a class-specific
   * delta policy.
   */
  public static final String TYPE_ID = "_flight_rpl_ProcessInfo";

  public String typeId()
  {
    return "_flight_rpl_ProcessInfo";
  }

  /**
   * The instance itself serves as its delta identity.
   */
  public Object deltaId()
  {
    return this;
  }

  /**
   * Ignores the invoking class and returns TYPE_ID for every caller.
   */
  public String typeId(Class<?> invokerClass)
  {
    return TYPE_ID;
  }

  // distrib
  private StatusDistrib _distrib;

  public void setDistrib(StatusDistrib _distrib)
  {
    this._distrib = _distrib;
  }

  public StatusDistrib getDistrib()
  {
    return _distrib;
  }

  // isRelevant
  private boolean _isRelevant;

  /**
   * True until setIsRelevant is called, so a new instance counts as having no isRelevant value
   * even though _isRelevant holds false.
   */
  private boolean _isRelevantNull = true;

  public void setIsRelevant(boolean _isRelevant)
  {
    this._isRelevant = _isRelevant;
    this._isRelevantNull = false;
  }

  /**
   * Throws UndefinedPrimitiveFieldException while the value is unset; callers that may meet an
   * unset value should check isIsRelevantNull first.
   */
  public boolean getIsRelevant()
  {
    if (this._isRelevantNull)
      throw new UndefinedPrimitiveFieldException("isRelevant"); //$NON-NLS-1$
    return _isRelevant;
  }

  /**
   * Only raises the flag. _isRelevant keeps its old value, which stays hidden until setIsRelevant
   * is called again.
   */
  public void setIsRelevantNull()
  {
    this._isRelevantNull = true;
  }

  public boolean isIsRelevantNull()
  {
    return this._isRelevantNull;
  }

  /**
   * Every instance hashes to 0, which keeps the hash consistent with the attribute-based equals
   * whatever the setters change; hash-based collections then rely on equals for each lookup.
   */
  public int hashCode()
  {
    int hashCode = 0;

    return hashCode;
  }

  /**
   * Final. Objects that are not model objects, including null, are unequal; model objects are
   * compared through deepEquals with a new IEM EqualsContext.
   */
  public final boolean equals(Object o)
  {
    if (o instanceof ComplexModelObject)
    {
      return this.deepEquals((ComplexModelObject) o,
                             new EqualsContext(ExchangeModelType.IEM));
    }
    else
    {
      return false;
    }
  }

  /**
   * Version used whenever a validate overload is called without one.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

  public final ClassTypeValidationError validate(String role)
  {
    return validate(role, CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(String role,
                                                 NMVersion version)
  {
    // Builds a new IEM ValidateContext with the DEFAULT validation context for the given role.
    return validate(
                    new ValidateContext(
                                        ExchangeModelType.IEM,
                                        ValidationContext.DEFAULT,
                                        role),
                    version);
  }

  public ClassTypeValidationError validate(ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }

  /**
   * Runs the full delta with a new IEM DeltaContext.
   */
  public final ClassTypeDelta delta(ModelObject o)
  {
    return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  public ProcessInfo copy()
  {
    return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * The same reference is equal at once. Otherwise the other object must be a ProcessInfo, distrib
   * must match, and isRelevant is compared using the values and null flags of both objects, so the
   * engine can tell an unset value from a false one.
   */
  public boolean deepEquals(ComplexModelObject o,
                                     EqualsContext context)
  {
    boolean equals = this == o;

    if (!equals && o instanceof ProcessInfo)
    {
      ProcessInfo that = (ProcessInfo) o;

      equals = true
               && Engine.instance._distrib.deepEquals(this._distrib, that._distrib, context)
               && Engine.instance._isRelevant.deepEquals(this._isRelevant, this._isRelevantNull, that._isRelevant, that._isRelevantNull, context)
               ;
    }

    return equals;
  }

  public ClassTypeValidationError validate(ValidateContext context,
                                                    NMVersion version)
  {
    ClassTypeValidationError error = null;

    // The object is marked visited before validateClass runs, so reaching it again during its own
    // validation returns the cached details instead of recursing. The result is stored afterwards
    // for later visits in the same context.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else
    {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context,
                                                            NMVersion version)
  {
    ClassTypeValidationError error = null;

    if (!this.isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      // The unsupported-version error carries the text from version.format(3).
      error.setUnsupportedVersion(version.format(3));
    }

    List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);

    // Domain attributes
    String[] emElementErrorsStr = null;
    // No element-level or domain-level checks exist for this class, so both of these slots go to
    // ClassTypeEngine.add as null.
    Map<String, List<ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                                     NMVersion version)
  {
    // Built up from null by AttributeEngine.add. The isRelevant check receives the null flag too,
    // so its engine sees an unset value rather than false.
    List<AttributeValidationError> errors = null;

    // validate distrib
    errors = AttributeEngine.add(errors, Engine.instance._distrib.validate(this._distrib, context, version));

    // validate isRelevant
    errors = AttributeEngine.add(errors, Engine.instance._isRelevant.validate(this._isRelevant, this._isRelevantNull, context, version));

    return errors;
  }

  public ProcessInfo deepCopy(CopyContext context)
  {
    // A new instance receives the attributes through deepCopyAttributes, which shares the given
    // context with the engines.
    ProcessInfo copy = new ProcessInfo();
    this.deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(ProcessInfo copy,
                                     CopyContext context)
  {
    // Copy distrib

    copy._distrib = (selveria.cfmu.cua.domain.flight.rpl.StatusDistrib) Engine.instance._distrib.deepCopy(this._distrib, context);

    // Copy isRelevant

    copy._isRelevant = (_isRelevant);
    // The primitive and its flag are copied directly, not through an engine. The flag line is
    // needed because the new instance starts with the flag true, so without it a copy of a set
    // value would read as unset.
    copy._isRelevantNull = (_isRelevantNull);

  }

  public ClassTypeDelta delta(final ModelObject o,
                               DeltaContext context)
  {
    ClassTypeDelta delta = null;

    // The visited cache is keyed by this ordered pair of objects.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
      // Marked before the comparison, so a cycle back to the same pair ends at the cache check.
      context.setVisited(identityPair);

      // Example: a null o yields a null delta with left false and right true; an o of another
      // typeId yields only a type-id delta with this type on the left.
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
        List<AttributeDelta> attributeDeltaList = this.deltaAttributes(
                                                                       (ProcessInfo) o,
                                                                       context);
        // A null list means no difference was found, so the method returns null and caches nothing
        // for the pair.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(ProcessInfo that,
                                                  DeltaContext context)
  {
    List<AttributeDelta> deltas = null;

    // With no policy for TYPE_ID, both attributes use their default algorithm. With a policy, only
    // the listed attributes are compared, each with the algorithm the policy names.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas, Engine.instance._distrib.delta(this._distrib, that._distrib, context)); // distrib
      // An unset isRelevant is boxed to null and a set one through Boolean.valueOf. For example,
      // an unset value against one set to false compares null with Boolean.FALSE and so can report
      // a difference, where comparing the raw fields would give false against false.
      deltas = AttributeEngine.add(deltas, Engine.instance._isRelevant.delta(this._isRelevantNull ? null : Boolean.valueOf(this._isRelevant), that._isRelevantNull ? null : Boolean.valueOf(that._isRelevant), context)); // isRelevant
    }
    else
    {
      // distrib
      if (classPolicy.containsAttribute(Attributes.distrib))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.distrib);
        deltas = AttributeEngine.add(deltas, Engine.instance._distrib.delta(this._distrib, that._distrib, algorithm, context));
      }
      // isRelevant
      if (classPolicy.containsAttribute(Attributes.isRelevant))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.isRelevant);
        deltas = AttributeEngine.add(deltas, Engine.instance._isRelevant.delta(this._isRelevantNull ? null : Boolean.valueOf(this._isRelevant), that._isRelevantNull ? null : Boolean.valueOf(that._isRelevant), algorithm, context));
      }

    }
    return deltas;
  }

  /**
   * Attribute keys used by delta policies and attribute engines; each key reports support for
   * every version.
   */
  public enum Attributes implements Versioned
  {
    distrib,
    isRelevant,;

    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }
  }

  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }

  /**
   * <em>{@link Engine} Class:</em>
   * <hr>
   * Declares the relationship between the {@link TypeEngine}s of attributes.
   */
  public static class Engine extends ClassEngine
  {
    /**
     * Singleton that the instance methods use to reach the attribute engines. Its engine fields
     * are null until initialise has run.
     */
    public static final Engine instance = new Engine(
                                                     ProcessInfo.class, false,
                                                     false);

    public AttributeEngine<Attributes> _distrib;

    public AttributeEngine<Attributes> _isRelevant;

    protected Engine(
                      Class<?> type,
                      boolean isAbstract,
                      boolean isFinal)
    {
      super((Class) type, isAbstract, isFinal);
    }

    protected void initialise()
    {
      // The superclass is initialised first. Both attribute engines then share one
      // affectingContexts set and get empty contextual engine and optionality maps.
      super.initialise();

      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      // distrib
      TypeEngine defaultEngine = new ClassTypeEngine(StatusDistrib.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      // distrib delegates to the StatusDistrib class engine through a ClassTypeEngine wrapper.
      this._distrib = new AttributeEngine<Attributes>(Attributes.distrib,
                                             true,
                                             defaultEngine,
                                             contextualEngines,
                                             contextualOptionality,
                                             affectingContexts);
      // isRelevant
      TypeEngine defaultEngine1 = new BooleanTypeEngine();
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      // isRelevant uses a plain BooleanTypeEngine as its default engine.
      this._isRelevant = new AttributeEngine<Attributes>(Attributes.isRelevant,
                                             true,
                                             defaultEngine1,
                                             contextualEngines1,
                                             contextualOptionality1,
                                             affectingContexts);

    }

    /**
     * Returns a new instance whose isRelevant is unset and whose distrib is null.
     */
    public ProcessInfo create()
    {
      return new ProcessInfo();
    }

  }

}
