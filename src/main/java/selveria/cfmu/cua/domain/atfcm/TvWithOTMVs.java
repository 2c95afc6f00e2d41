/*
 * Defines a model class that pairs a string identifier, typed through TrafficVolumeIdEngine, with
 * an array of OtmvLayersPerDuration objects. Every operation (deep equality, validation, deep copy
 * and delta) passes each field to the matching AttributeEngine on the shared Engine.instance
 * singleton. Engine.initialise builds those attribute engines, and the array engine uses
 * OtmvLayersPerDuration's own engine for each element, so nested objects are processed
 * recursively. Validation and delta record visited objects in their context, so repeated or cyclic
 * references are handled once per pass. The convenience overloads supply a new IEM-typed context
 * and the default version.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class TvWithOTMVs implements ModelClass
{
  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "_atfcm_TvWithOTMVs";

  private String _tvid;

  private OtmvLayersPerDuration[] _listOfOtmvLayersPerDuration;

  public String typeId()
  {
    return TYPE_ID;
  }

  /**
   * The instance is its own delta identity, so deltas pair objects by reference.
   */
  public Object deltaId()
  {
    return this;
  }

  /**
   * The invoker class has no effect; TYPE_ID is always returned.
   */
  public String typeId(Class<?> invokerClass)
  {
    return typeId();
  } 

  public void setTvid(String _tvid)
  {
    this._tvid = _tvid;
  }

  public String getTvid()
  {
    return _tvid;
  }

  public void setListOfOtmvLayersPerDuration(OtmvLayersPerDuration[] _listOfOtmvLayersPerDuration)
  {
    this._listOfOtmvLayersPerDuration = _listOfOtmvLayersPerDuration;
  }

  public OtmvLayersPerDuration[] getListOfOtmvLayersPerDuration()
  {
    return _listOfOtmvLayersPerDuration;
  }

	@Override
	public int hashCode()
	{
		// All instances share one hash value, which stays consistent with the field-based equals
		// whatever the fields contain.
		int code = 0;
		return code;
	}
  
  @Override
  public final boolean equals(Object o)
  {
    // Null and objects that are not ComplexModelObject are unequal without further checks.
    if (o instanceof ComplexModelObject)
    {
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  /**
   * The default version used when no version is passed to validate.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

  public final ClassTypeValidationError validate(String role) 
  {
    return validate(role, CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(String role, NMVersion version)
  {
    return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
  }

  public ClassTypeValidationError validate(ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }

  public final ClassTypeDelta delta(ModelObject o)
  {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  public TvWithOTMVs copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    // The same instance is equal at once. Otherwise equality needs a TvWithOTMVs with deep-equal
    // fields.
    boolean equals = this == o;
    if (!equals && (o instanceof TvWithOTMVs))
    {
      final TvWithOTMVs that = (TvWithOTMVs) o;
      // Short-circuit evaluation: the layer array is only compared when the identifiers already
      // match.
      equals = Engine.instance._tvid.deepEquals(this._tvid, that._tvid, context) && Engine.instance._listOfOtmvLayersPerDuration.deepEquals(this._listOfOtmvLayersPerDuration, that._listOfOtmvLayersPerDuration, context);
    }
    return equals;
  }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // The context caches each object's result, so an object referenced from several places is
    // validated once.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else
    {
      // Marking the object before validating means a cycle that returns to it takes the cached
      // branch rather than recursing forever.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // Because isSupportedBy is true for every version, only attribute errors can make the result
    // non-null in the shown code.
    if (!isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    final String[] emElementErrorsStr = null;
    final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    // The element and general error inputs are null for this class. The version error and
    // attribute errors are combined under this type id.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    // Begins as null. Each AttributeEngine.add call returns the list to keep, so the result is
    // reassigned every time.
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._tvid.validate(this._tvid, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._listOfOtmvLayersPerDuration.validate(this._listOfOtmvLayersPerDuration, context, version));
    return errors;
  }

  public TvWithOTMVs deepCopy(CopyContext context)
  {
    // The new instance is filled through the engines, so array elements are copied through the
    // context rather than shared with the source.
    final TvWithOTMVs copy = new TvWithOTMVs();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(TvWithOTMVs copy, CopyContext context)
  {
    copy._tvid = (String) Engine.instance._tvid.deepCopy(this._tvid, context);
    copy._listOfOtmvLayersPerDuration = (OtmvLayersPerDuration[]) Engine.instance._listOfOtmvLayersPerDuration.deepCopy(this._listOfOtmvLayersPerDuration, context);
  }

  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    // The delta is memoised on the ordered (this, other) pair within the context.
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);
      // The other object is missing, recorded as a null delta with left=false and right=true.
      if (o == null)
      {
        delta = new ClassTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId()))
      {
        // The type ids differ, so the delta carries only the type id change and skips attribute
        // comparison.
        delta = new ClassTypeDelta();
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        List<AttributeDelta> attributeDeltaList = deltaAttributes((TvWithOTMVs) o, context);
        // No attribute delta means no difference: delta stays null and is not cached.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          // The attribute deltas are copied into an exactly sized array, the form ClassTypeDelta
          // stores.
          final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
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

  protected List<AttributeDelta> deltaAttributes(TvWithOTMVs that, DeltaContext context)
  {
    List<AttributeDelta> deltas = null;
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    // Without a class policy, both fields are compared with their default delta algorithm.
    if (classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas, Engine.instance._tvid.delta(this._tvid, that._tvid, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._listOfOtmvLayersPerDuration.delta(this._listOfOtmvLayersPerDuration, that._listOfOtmvLayersPerDuration, context));
    }
    else
    {
      // A policy limits comparison to the attributes it contains, each using the algorithm the
      // policy gives. For example, a policy listing only listOfOtmvLayersPerDuration ignores any
      // change to tvid.
      if (classPolicy.containsAttribute(Attributes.tvid))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tvid);
        deltas = AttributeEngine.add(deltas, Engine.instance._tvid.delta(this._tvid, that._tvid, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.listOfOtmvLayersPerDuration))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.listOfOtmvLayersPerDuration);
        deltas = AttributeEngine.add(deltas, Engine.instance._listOfOtmvLayersPerDuration.delta(this._listOfOtmvLayersPerDuration, that._listOfOtmvLayersPerDuration, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * Attribute keys for the two fields, used by the attribute engines and delta policies. Each key
   * reports itself supported by every version.
   */
  public static enum Attributes implements Versioned
	{
		tvid, 

		listOfOtmvLayersPerDuration;
		@Override
		public boolean isSupportedBy(NMVersion version)
		{
			return true;
		}
	}

	public boolean isSupportedBy(NMVersion version)
	{
    return true;
  }

  public static class Engine extends ClassEngine
  {
		/**
		 * Shared engine instance read by every instance method of the class.
		 */
		public static final Engine instance = new Engine(TvWithOTMVs.class, false, false);

    public AttributeEngine<Attributes> _tvid;

    public AttributeEngine<Attributes> _listOfOtmvLayersPerDuration;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
			super((Class) type, isAbstract, isFinal);
    }

		@Override
		protected void initialise()
		{
			// Base initialisation runs first, before the attribute engines are built.
			super.initialise();

			// The same empty affecting-context set is passed to both attribute engines.
			final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			// The identifier is validated as a typedef of TrafficVolumeIdEngine.
			TypeEngine defaultEngine = new TypedefTypeEngine(TrafficVolumeIdEngine.instance);
			// The contextual maps stay empty, so the default engine and optionality apply in all
			// validation contexts.
			final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			this._tvid = new AttributeEngine<Attributes>(Attributes.tvid, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			// Each array element is handled by OtmvLayersPerDuration's engine, so all operations
			// recurse into the layers.
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(OtmvLayersPerDuration.Engine.instance));
			final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			this._listOfOtmvLayersPerDuration = new AttributeEngine<Attributes>(Attributes.listOfOtmvLayersPerDuration, false, defaultEngine, contextualEngines1, contextualOptionality1, affectingContexts);
		}

		@Override
		public TvWithOTMVs create()
    {
      return new TvWithOTMVs();
    }
  }
}
