/*
 * Defines a model class that pairs a string identifier, typed through TrafficVolumeIdEngine, with
 * an array of HotspotsPerDuration objects. Equality, validation, deep copy and delta all work the
 * same way: each method hands each field to the matching AttributeEngine held on the shared
 * Engine.instance singleton. The Engine builds those attribute engines in initialise, and the
 * array engine delegates each element to HotspotsPerDuration's own engine, so nested objects are
 * handled recursively. Validation and delta memoise results in their context objects, so a shared
 * or cyclic object graph is processed once per context. The no-argument overloads create a fresh
 * IEM-typed context and the default version, then call the context-taking methods.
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

public class TvWithHotspot implements ModelClass
{
  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "_atfcm_TvWithHotspot";

  private String _tvId;

  private HotspotsPerDuration[] _listOfHotspotsPerDuration;

  public String typeId()
  {
    return TYPE_ID;
  }

  /**
   * The object itself serves as its delta identity, so deltas match instances by reference rather
   * than by a key field.
   */
  public Object deltaId()
  {
    return this;
  }

  /**
   * The invoker class is ignored; every caller gets the same TYPE_ID.
   */
  public String typeId(Class<?> invokerClass)
  {
    return typeId();
  } 

  public void setTvId(String _tvId)
  {
    this._tvId = _tvId;
  }

  public String getTvId()
  {
    return _tvId;
  }

  public void setListOfHotspotsPerDuration(HotspotsPerDuration[] _listOfHotspotsPerDuration)
  {
    this._listOfHotspotsPerDuration = _listOfHotspotsPerDuration;
  }

  public HotspotsPerDuration[] getListOfHotspotsPerDuration()
  {
    return _listOfHotspotsPerDuration;
  }

	@Override
	public int hashCode()
	{
		// Every instance hashes to the same value whatever its fields hold, which keeps hashCode
		// consistent with the deep, field-based equals below.
		int code = 0;
		return code;
	}
  
  @Override
  public final boolean equals(Object o)
  {
    // Only ComplexModelObject arguments reach the deep comparison; any other object, and null,
    // compare unequal.
    if (o instanceof ComplexModelObject)
    {
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  /**
   * The version that the overloads without a version argument validate against.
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

  public TvWithHotspot copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    // The identity check returns true at once for the same instance. Otherwise the result stays
    // false unless the other object is a TvWithHotspot whose fields match.
    boolean equals = this == o;
    if (!equals && (o instanceof TvWithHotspot))
    {
      final TvWithHotspot that = (TvWithHotspot) o;
      // The && short-circuits, so the hotspot array is only compared once the identifiers are
      // deep-equal.
      equals = Engine.instance._tvId.deepEquals(this._tvId, that._tvId, context) && Engine.instance._listOfHotspotsPerDuration.deepEquals(this._listOfHotspotsPerDuration, that._listOfHotspotsPerDuration, context);
    }
    return equals;
  }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // Results are memoised per object in the context, so an object reached twice in one validation
    // pass is validated only once.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else
    {
      // The object is marked visited before validateClass runs, so a reference cycle that leads
      // back here takes the first branch instead of recursing without end.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
    ClassTypeValidationError error = null;
    // isSupportedBy returns true for every version here, so this branch adds no error in the shown
    // code, and the attribute checks below decide the result.
    if (!isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    final String[] emElementErrorsStr = null;
    final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    // No element-level or general errors are produced for this class, so those two inputs are
    // passed as null and only the version error and attribute errors are merged under this type
    // id.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    // The list starts as null. AttributeEngine.add returns the list to carry forward, so each
    // result must be reassigned.
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._tvId.validate(this._tvId, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._listOfHotspotsPerDuration.validate(this._listOfHotspotsPerDuration, context, version));
    return errors;
  }

  public TvWithHotspot deepCopy(CopyContext context)
  {
    // The copy is created empty and then filled field by field. Nested HotspotsPerDuration
    // elements are copied by their engine through the same context, not shared by reference.
    final TvWithHotspot copy = new TvWithHotspot();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(TvWithHotspot copy, CopyContext context)
  {
    copy._tvId = (String) Engine.instance._tvId.deepCopy(this._tvId, context);
    copy._listOfHotspotsPerDuration = (HotspotsPerDuration[]) Engine.instance._listOfHotspotsPerDuration.deepCopy(this._listOfHotspotsPerDuration, context);
  }

  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    // The memo key is the (this, other) pair, so comparing the same two objects again in one delta
    // pass reuses the stored delta.
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);
      // The other side is null: the recorded null delta is left=false (this object exists) and
      // right=true.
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
        // The objects are of different model types, so only the type id difference is recorded and
        // no attributes are compared.
        delta = new ClassTypeDelta();
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        List<AttributeDelta> attributeDeltaList = deltaAttributes((TvWithHotspot) o, context);
        // A null list means no attribute delta was produced. The delta then stays null, which
        // reports no difference, and nothing is stored as visited details.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          // The list is converted to a correctly sized array, because ClassTypeDelta takes its
          // attribute deltas as an array.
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

  protected List<AttributeDelta> deltaAttributes(TvWithHotspot that, DeltaContext context)
  {
    List<AttributeDelta> deltas = null;
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    // With no policy registered for TYPE_ID, both attributes are compared with their engines'
    // default algorithm.
    if (classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas, Engine.instance._tvId.delta(this._tvId, that._tvId, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._listOfHotspotsPerDuration.delta(this._listOfHotspotsPerDuration, that._listOfHotspotsPerDuration, context));
    }
    else
    {
      // With a policy, only the attributes it names are compared, each with the algorithm it
      // supplies. A policy naming only tvId yields no delta for the hotspot array, even when the
      // arrays differ.
      if (classPolicy.containsAttribute(Attributes.tvId))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tvId);
        deltas = AttributeEngine.add(deltas, Engine.instance._tvId.delta(this._tvId, that._tvId, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.listOfHotspotsPerDuration))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.listOfHotspotsPerDuration);
        deltas = AttributeEngine.add(deltas, Engine.instance._listOfHotspotsPerDuration.delta(this._listOfHotspotsPerDuration, that._listOfHotspotsPerDuration, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * Keys for the two attributes, used by the attribute engines and by delta policies to pick
   * fields. Each key reports itself supported by every version.
   */
  public static enum Attributes implements Versioned
	{
		tvId, 

		listOfHotspotsPerDuration;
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
		 * Single shared engine. Every instance method above reads its attribute engines from here.
		 */
		public static final Engine instance = new Engine(TvWithHotspot.class, false, false);

    public AttributeEngine<Attributes> _tvId;

    public AttributeEngine<Attributes> _listOfHotspotsPerDuration;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
			super((Class) type, isAbstract, isFinal);
    }

		@Override
		protected void initialise()
		{
			// The superclass set-up runs before the attribute engines are built.
			super.initialise();

			// One empty set of affecting contexts is shared by both attribute engines.
			final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			// The identifier is handled as a typedef over TrafficVolumeIdEngine.
			TypeEngine defaultEngine = new TypedefTypeEngine(TrafficVolumeIdEngine.instance);
			// The contextual engine and optionality maps are left empty, so the default engine
			// applies in every validation context.
			final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			this._tvId = new AttributeEngine<Attributes>(Attributes.tvId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			// The array engine delegates each element to HotspotsPerDuration's engine, which makes
			// validation, copy, equality and delta recurse into the elements.
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(HotspotsPerDuration.Engine.instance));
			final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			this._listOfHotspotsPerDuration = new AttributeEngine<Attributes>(Attributes.listOfHotspotsPerDuration, false, defaultEngine, contextualEngines1, contextualOptionality1, affectingContexts);
		}

		@Override
		public TvWithHotspot create()
    {
      return new TvWithHotspot();
    }
  }
}
