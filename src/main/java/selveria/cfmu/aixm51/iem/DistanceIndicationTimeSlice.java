/*
 * Holds the period-specific data of a distance indication: a distance kept as a primitive int with
 * a separate null flag, and two string references to a fix and a navaid point. Copying, deep
 * equality, validation and delta each run the superclass step for inherited attributes first. They
 * then process the three declared attributes through the AttributeEngine fields of the nested
 * Engine singleton. Those fields are assigned only in Engine.initialise, so all per-attribute work
 * depends on that method having run. Validation and delta cache their results in the context to
 * cope with shared or cyclic references.
 */
package selveria.cfmu.aixm51.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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
import selveria.cfmu.geo.iem.DistanceNMEngine;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The class is final, and its Engine is registered with isFinal true to match.
 */
public final
class DistanceIndicationTimeSlice
   extends FeatureTimeSlice
{
	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "aixm51_DistanceIndicationTimeSlice";

	@Override
	public String typeId()
	{
		return TYPE_ID;
	}

	@Override
	public Object deltaId()
	{
		return this;
	}

	@Override
	public String typeId(final Class<?> invokerClass)
	{
		// Resolves to TYPE_ID for this class or for FeatureTimeSlice as the invoker; any other
		// invoker class is passed to super.
		return (invokerClass == DistanceIndicationTimeSlice.class || invokerClass == DistanceIndicationTimeSlice.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
	}

	@Override
	public boolean isSupportedBy(NMVersion version)
	{
		//always supported
		return true;
	}

	/**
	 * Names the inherited attributes and then the three declared here. deltaAttributes uses
	 * distance, fix and navaidPoint as keys into a delta policy.
	 */
	public static enum Attributes
	   implements Versioned
	{
		interpretation,
		validTime,
		gmlId,
		featureLifetime,
		permDeltaProperties,
		distance,
		fix,
		navaidPoint;


		/**
     * Attributes are always supported.
     *
     * @param version NM version passed to provide version specific support
     *                information
     * @return whether the attribute is supported or not
     */
		@Override
		public boolean isSupportedBy(NMVersion version)
		{
			return true; //supported by default
		}
	};

	/**
	 * Distance from the aircraft height to the navaid point. Measured value.
	 */
	private int _distance;
	/**
	 * A primitive int cannot be null, so this flag marks the distance as undefined. It starts
	 * true, so a new slice has no distance until setDistance is called.
	 */
	private boolean _distanceNull = true;

	public void setDistance(final int distance)
	{
		_distance = distance;
		// Any value, including zero or a negative number, counts as defined once set.
		_distanceNull = false;
	}

	public int getDistance()
	{
		if (_distanceNull)
		{
			// Reading an undefined distance throws an exception naming the attribute instead of
			// returning the default or an old value, so call isDistanceNull first.
			final UndefinedPrimitiveFieldException exception = new UndefinedPrimitiveFieldException("distance");
			throw(exception);
		}
		return _distance;
	}

	public void setDistanceNull()
	{
		// Only the flag changes; the old int stays in _distance but is hidden by getDistance,
		// deepEquals and delta.
		_distanceNull = true;
	}

	public boolean isDistanceNull()
	{
		return _distanceNull;
	}

	/**
	 * Reference to the fix used to limit the extent of the DME-primary area.
	 */
	private String _fix;

	public void setFix(final String fix)
	{
		_fix = fix;
	}

	public String getFix()
	{
		return _fix;
	}

	/**
	 * Reference to the navigation aid of DME or TACAN or VOR that is co-located
	 * with the radar.
	 */
	private String _navaidPoint;

	public void setNavaidPoint(final String navaidPoint)
	{
		_navaidPoint = navaidPoint;
	}

	public String getNavaidPoint()
	{
		return _navaidPoint;
	}

	@Override
	public int hashCode()
	{
		int code = super.hashCode();

		return code;
	}

	@Override
	public DistanceIndicationTimeSlice copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	@Override
	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
	{
		boolean equals = (this == o);

		// The && chain stops at the first declared attribute that differs. Distance is passed with
		// both null flags so the engine sees whether each side is defined, not just the raw ints.
		if (!equals && super.deepEquals(o, context) && (o instanceof DistanceIndicationTimeSlice))
		{
			final DistanceIndicationTimeSlice that = (DistanceIndicationTimeSlice) o;

			//declared attributes
			equals  = Engine.instance._distance.deepEquals(_distance, _distanceNull, that._distance, that._distanceNull, context) &&
			          Engine.instance._fix.deepEquals(_fix, that._fix, context) &&
			          Engine.instance._navaidPoint.deepEquals(_navaidPoint, that._navaidPoint, context);
		}
		return equals;
	}

	@Override
	public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
	{
		ClassTypeValidationError error = null;

		// Marking the slice visited before validating lets a cycle back to it return the stored
		// details instead of recursing.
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

	@Override
	protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
	{
		final ClassTypeValidationError error = super.validateClass(context, version);
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;

		// Merges the inherited error with the declared-attribute errors under TYPE_ID; no
		// element-level or keyed errors are added.
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
	{
		List<AttributeValidationError> errors = null;

		// Starting from null, each attribute's validation result is folded in through
		// AttributeEngine.add. Distance is checked together with its null flag, because the raw
		// int alone cannot show that it is undefined.
		errors = AttributeEngine.add(errors, Engine.instance._distance.validate(_distance, _distanceNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._fix.validate(_fix, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._navaidPoint.validate(_navaidPoint, context, version));

		return errors;
	}

	@Override
	public DistanceIndicationTimeSlice deepCopy(final CopyContext context)
	{
		final DistanceIndicationTimeSlice copy = new DistanceIndicationTimeSlice();

		deepCopyAttributes(copy, context);

		return copy;
	}

	protected void deepCopyAttributes(final DistanceIndicationTimeSlice copy, final CopyContext context)
	{
		super.deepCopyAttributes(copy, context);
		//declared attributes
		copy._distance = _distance;
		// Copying the flag with the raw value keeps an undefined distance undefined in the copy.
		copy._distanceNull = _distanceNull;
		// The strings go through each attribute engine's deepCopy with the shared context rather
		// than being assigned directly.
		copy._fix = (String)Engine.instance._fix.deepCopy(_fix, context);
		copy._navaidPoint = (String)Engine.instance._navaidPoint.deepCopy(_navaidPoint, context);
	}

	@Override
	public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
	{
		ClassTypeDelta delta = null;
		// Keying the memo on the pair means a comparison reached again through shared references
		// is computed once.
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if (context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);

			// A null counterpart gives a delta that records only nullness: FALSE for this side and
			// TRUE for o.
			if (o == null)
			{
				delta = new ClassTypeDelta();

				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();

				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (! typeId().equals(o.typeId()))
			{
				delta = new ClassTypeDelta();

				final StringTypeDelta typeIdDelta = new StringTypeDelta();

				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				final List<AttributeDelta> attributeDeltaList = deltaAttributes((DistanceIndicationTimeSlice)o, context);

				// A null list means nothing differs, so delta stays null; only non-null deltas are
				// cached below.
				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());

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

	protected List<AttributeDelta> deltaAttributes(final DistanceIndicationTimeSlice that, final DeltaContext context)
	{
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		//declared attributes
		final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

		// Without a policy registered for TYPE_ID, all three declared attributes are compared with
		// each engine's default algorithm. With a policy, only the attributes it lists are
		// compared, each with the algorithm the policy assigns.
		if (classPolicy == null)
		{
			// An undefined distance is boxed to null. For example, this slice at 12 against one
			// whose flag is set compares 12 with null, not with a leftover int.
			deltas = AttributeEngine.add(deltas, Engine.instance._distance.delta(
				_distanceNull ? null : _distance,
				that._distanceNull ? null : that._distance, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._fix.delta(_fix, that._fix, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._navaidPoint.delta(_navaidPoint, that._navaidPoint, context));
		}
		else
		{
		// Each check is independent, so a policy listing only fix produces no distance or
		// navaidPoint deltas even when those values differ.
		if (classPolicy.containsAttribute(Attributes.distance))
		{
			final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.distance);
			deltas = AttributeEngine.add(deltas, Engine.instance._distance.delta(
			_distanceNull ? null : _distance, that._distanceNull ? null : that._distance, algorithm, context));
		}
		if (classPolicy.containsAttribute(Attributes.fix))
		{
			final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fix);
			deltas = AttributeEngine.add(deltas, Engine.instance._fix.delta(_fix, that._fix, algorithm, context));
		}
		if (classPolicy.containsAttribute(Attributes.navaidPoint))
		{
			final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.navaidPoint);
			deltas = AttributeEngine.add(deltas, Engine.instance._navaidPoint.delta(_navaidPoint, that._navaidPoint, algorithm, context));
		}
		}
		return deltas;
	}

	public static final class Engine
	   extends FeatureTimeSlice.Engine
	{
		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
		{
			super(type, isAbstract, isFinal);
		}

		/**
		 * Registered as non-abstract and final, matching the final class.
		 */
		public final static Engine instance = new Engine(DistanceIndicationTimeSlice.class, false, true);
		/**
		 * The three attribute engines have no initializer; they stay null until initialise assigns
		 * them.
		 */
		public AttributeEngine<Attributes> _distance;
		public AttributeEngine<Attributes> _fix;
		public AttributeEngine<Attributes> _navaidPoint;

		@Override
		protected void initialise()
		{
			super.initialise();
			// affectingContexts is one set shared by all three attribute engines. Each attribute
			// gets its own fresh contextual engine and optionality maps, all empty here.
			final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			TypeEngine defaultEngine = null;
			Map<ValidationContext, TypeEngine> contextualEngines = null;
			Map<ValidationContext, AttributePresence> contextualOptionality = null;

			// Distance values are handled through a typedef engine wrapping
			// DistanceNMEngine.instance.
			defaultEngine = new TypedefTypeEngine(DistanceNMEngine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_distance = new AttributeEngine<Attributes>(Attributes.distance, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			// fix and navaidPoint use string engines configured identically, but each attribute
			// gets its own instance.
			defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_fix = new AttributeEngine<Attributes>(Attributes.fix, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_navaidPoint = new AttributeEngine<Attributes>(Attributes.navaidPoint, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		}

		@Override
		public DistanceIndicationTimeSlice create()
		{
			// Returns a slice with no distance set and null fix and navaid point.
			return new DistanceIndicationTimeSlice();
		}
	}
}
