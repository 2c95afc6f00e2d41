/*
 * Holds a capacity impact: an optional int change value, two styled texts, a set of locations and
 * a list of sectors, on top of everything inherited from Impact. Copying, deep equality,
 * validation and delta each run the superclass step first for inherited attributes. Each then
 * hands every own field to its AttributeEngine in the shared Engine singleton. The int has a
 * separate null flag, and every engine call passes the flag or maps the value to null. Validation
 * and delta cache their result in the context, keyed by this object or by an identity pair, so a
 * repeat visit reuses that result instead of recomputing.
 */
package selveria.cfmu.nop.iem.event;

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
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.SetTypeEngine;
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
import selveria.cfmu.portal.iem.StyledText;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CapacityImpact extends Impact
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Returned by both typeId overloads and used to look up the delta policy, so changing it
	 * changes how instances are identified and compared.
	 */
	public static final String TYPE_ID = "nop_event_CapacityImpact";

	@Override
	public String typeId()
	{
		return TYPE_ID;
	}

	/**
	 * The instance itself serves as its delta identity.
	 */
	@Override
	public Object deltaId()
	{
		return this;
	}

	/**
	 * Answers TYPE_ID when asked for this class or its direct superclass, and defers to Impact for
	 * any other class; for example, typeId(Impact.class) on a CapacityImpact yields
	 * "nop_event_CapacityImpact".
	 */
	@Override
	public String typeId(Class<?> invokerClass)
	{
		return (invokerClass == CapacityImpact.class || invokerClass == CapacityImpact.class
			.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
	}

	/**
	 * Meaningful only while _capacityChangeValueNull is false; while the flag is set, the stored
	 * int is ignored.
	 */
	private int _capacityChangeValue;
	/**
	 * Starts true, so a fresh instance reports the value as undefined even though the int defaults
	 * to 0.
	 */
	private boolean _capacityChangeValueNull = true;

	public void setCapacityChangeValue(int _capacityChangeValue)
	{
		this._capacityChangeValue = _capacityChangeValue;
		// Any assignment, including 0, marks the value as defined.
		this._capacityChangeValueNull = false;
	}

	public int getCapacityChangeValue()
	{
		// Callers must check isCapacityChangeValueNull first, because reading an undefined value
		// throws instead of returning 0.
		if (_capacityChangeValueNull) throw new UndefinedPrimitiveFieldException("capacityChangeValue");
		return _capacityChangeValue;
	}

	public void setCapacityChangeValueNull()
	{
		// Only the flag is reset; the previous int stays in the field but is masked everywhere by
		// the flag.
		this._capacityChangeValueNull = true;
	}

	public boolean isCapacityChangeValueNull()
	{
		return this._capacityChangeValueNull;
	}

	private StyledText _sectorConfigurations;

	public void setSectorConfigurations(StyledText _sectorConfigurations)
	{
		this._sectorConfigurations = _sectorConfigurations;
	}

	public StyledText getSectorConfigurations()
	{
		return this._sectorConfigurations;
	}

	private StyledText _trafficSampleDescription;

	public void setTrafficSampleDescription(StyledText _trafficSampleDescription)
	{
		this._trafficSampleDescription = _trafficSampleDescription;
	}

	public StyledText getTrafficSampleDescription()
	{
		return this._trafficSampleDescription;
	}

	private Set<Location> _impactedLocations;

	public void setImpactedLocations(Set<Location> _impactedLocations)
	{
		// Stores the caller's set itself, so later changes to that set show through this object;
		// the getter hands back the same reference.
		this._impactedLocations = _impactedLocations;
	}

	public Set<Location> getImpactedLocations()
	{
		return this._impactedLocations;
	}

	private List<Sector> _possibleBottleneckSectors;

	public void setPossibleBottleneckSectors(List<Sector> _possibleBottleneckSectors)
	{
		// Stores the caller's list by reference, like the location set.
		this._possibleBottleneckSectors = _possibleBottleneckSectors;
	}

	public List<Sector> getPossibleBottleneckSectors()
	{
		return this._possibleBottleneckSectors;
	}

	@Override
	public int hashCode()
	{
		// Adds nothing for this class's fields, so two instances that differ only in them hash
		// alike.
		int code = super.hashCode();
		return code;
	}

	@Override
	public CapacityImpact copy()
	{
		// Starts a fresh IEM copy context, so nothing is shared with any copy operation already in
		// progress.
		return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		// Identity short-circuits to true; otherwise the superclass must agree and the type must
		// match before any field is compared.
		boolean equals = (this == o);

		if (!equals && super.deepEquals(o, context) && (o instanceof CapacityImpact))
		{
			CapacityImpact that = (CapacityImpact) o;
			// The int is compared together with both null flags so the engine sees whether each
			// side is defined, not just the raw ints; the && chain stops at the first field that
			// differs.
			equals = Engine.instance._capacityChangeValue.deepEquals(this._capacityChangeValue,
				this._capacityChangeValueNull, that._capacityChangeValue, that._capacityChangeValueNull, context)
					&& Engine.instance._sectorConfigurations
						.deepEquals(this._sectorConfigurations, that._sectorConfigurations, context)
					&& Engine.instance._trafficSampleDescription.deepEquals(this._trafficSampleDescription,
						that._trafficSampleDescription, context)
					&& Engine.instance._impactedLocations
						.deepEquals(this._impactedLocations, that._impactedLocations, context)
					&& Engine.instance._possibleBottleneckSectors.deepEquals(this._possibleBottleneckSectors,
						that._possibleBottleneckSectors, context);
		}

		return equals;
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;

		// A repeat visit returns the cached error, possibly null, instead of validating again.
		if (context.wasVisited(this))
		{
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else
		{
			// Marked visited before validation starts, so if the object graph leads back here, the
			// inner visit reads the details recorded so far rather than recursing without end.
			context.setVisited(this);
			error = this.validateClass(context, version);
			context.setVisitedDetails(this, error);
		}

		return error;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		// Inherited attribute errors come first and are merged with this class's attribute errors
		// under this type id.
		ClassTypeValidationError error = super.validateClass(context, version);

		List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);
		// This class contributes no element or extra validation errors, so both are passed to
		// ClassTypeEngine.add as null.
		String[] emElementErrorsStr = null;

		Map<String, List<ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr,
			validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		// Starts as null; each add result is reassigned because add returns the list to keep
		// using, which may not be the one it was given.
		List<AttributeValidationError> errors = null;

		// Passes the stored int with its null flag so the engine can tell an undefined value from
		// 0.
		errors = AttributeEngine.add(errors, Engine.instance._capacityChangeValue.validate(
			this._capacityChangeValue, this._capacityChangeValueNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._sectorConfigurations.validate(
			this._sectorConfigurations, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._trafficSampleDescription.validate(
			this._trafficSampleDescription, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._impactedLocations.validate(this._impactedLocations,
			context, version));
		errors = AttributeEngine.add(errors, Engine.instance._possibleBottleneckSectors.validate(
			this._possibleBottleneckSectors, context, version));

		return errors;
	}

	@Override
	public CapacityImpact deepCopy(CopyContext context)
	{
		// Builds a blank instance first, then fills it, so the superclass part is copied before
		// this class's fields.
		CapacityImpact copy = new CapacityImpact();
		this.deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(CapacityImpact copy, CopyContext context)
	{
		super.deepCopyAttributes(copy, context);

		// The int and its flag are copied as plain values; the reference fields go through their
		// engines with the shared context.
		copy._capacityChangeValue = this._capacityChangeValue;
		copy._capacityChangeValueNull = this._capacityChangeValueNull;
		copy._sectorConfigurations = (StyledText) Engine.instance._sectorConfigurations.deepCopy(
			this._sectorConfigurations, context);
		copy._trafficSampleDescription = (StyledText) Engine.instance._trafficSampleDescription.deepCopy(
			this._trafficSampleDescription, context);
		// Raw casts are needed because the engines return untyped results.
		copy._impactedLocations = (Set) Engine.instance._impactedLocations.deepCopy(this._impactedLocations, context);
		copy._possibleBottleneckSectors = (List) Engine.instance._possibleBottleneckSectors.deepCopy(
			this._possibleBottleneckSectors, context);
	}

	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		ClassTypeDelta delta = null;

		// The cache key is the pair of compared objects, so the same left object compared with a
		// different right object gets its own entry.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if (context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);

			// A missing right side yields a delta that only records null-ness: left FALSE (this
			// exists), right TRUE (other is null).
			if (o == null)
			{
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if ( !this.typeId().equals(o.typeId()))
			{
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				// Equal type ids let o be cast to this class.
				List<AttributeDelta> attributeDeltaList = this.deltaAttributes((CapacityImpact) o, context);

				// A null list means no attribute differs, so delta stays null, which signals "no
				// difference" to the caller.
				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(this.typeId());

					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			// Only non-null deltas are cached, so a pair found equal leaves no details behind.
			if (delta != null)
			{
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(CapacityImpact that, DeltaContext context)
	{
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);

		// With no policy registered for this type, all five own attributes are compared with
		// default algorithms; with a policy, only the attributes it lists are compared, each with
		// the algorithm it names.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(this.typeId());

		if (classPolicy == null)
		{
			// An undefined int is passed as null and a defined one is boxed; for example, this
			// undefined and that set to 5 calls delta(null, 5).
			deltas = AttributeEngine.add(deltas, Engine.instance._capacityChangeValue.delta(
				this._capacityChangeValueNull ? null : this._capacityChangeValue, that._capacityChangeValueNull
						? null : that._capacityChangeValue, context));

			deltas = AttributeEngine.add(deltas, Engine.instance._sectorConfigurations.delta(
				this._sectorConfigurations, that._sectorConfigurations, context));

			deltas = AttributeEngine.add(deltas, Engine.instance._trafficSampleDescription.delta(
				this._trafficSampleDescription, that._trafficSampleDescription, context));

			deltas = AttributeEngine.add(deltas, Engine.instance._impactedLocations.delta(this._impactedLocations,
				that._impactedLocations, context));

			deltas = AttributeEngine.add(deltas, Engine.instance._possibleBottleneckSectors.delta(
				this._possibleBottleneckSectors, that._possibleBottleneckSectors, context));
		}
		else
		{
			// Attributes missing from the policy produce no delta at all, even when their values
			// differ.
			if (classPolicy.containsAttribute(Attributes.capacityChangeValue))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.capacityChangeValue);
				deltas = AttributeEngine.add(deltas, Engine.instance._capacityChangeValue.delta(
					this._capacityChangeValueNull ? null : this._capacityChangeValue,
					that._capacityChangeValueNull ? null : that._capacityChangeValue, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.sectorConfigurations))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.sectorConfigurations);
				deltas = AttributeEngine.add(deltas, Engine.instance._sectorConfigurations.delta(
					this._sectorConfigurations, that._sectorConfigurations, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.trafficSampleDescription))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.trafficSampleDescription);
				deltas = AttributeEngine.add(deltas, Engine.instance._trafficSampleDescription.delta(
					this._trafficSampleDescription, that._trafficSampleDescription, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.impactedLocations))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.impactedLocations);
				deltas = AttributeEngine.add(deltas, Engine.instance._impactedLocations.delta(this._impactedLocations,
					that._impactedLocations, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.possibleBottleneckSectors))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.possibleBottleneckSectors);
				deltas = AttributeEngine.add(deltas, Engine.instance._possibleBottleneckSectors.delta(
					this._possibleBottleneckSectors, that._possibleBottleneckSectors, algorithm, context));
			}
		}

		return deltas;
	}

	public static enum Attributes implements Versioned
	{
		/**
		 * Lists the attributes inherited from Impact followed by this class's own five; the delta
		 * policy checks refer to the own ones by these names.
		 */
		id, originalId, period, types, description, impactAssessmentStudies, originatorRemarks, originatorComments, nmRemarks, nmComments, expectedNetworkImpact, nmRecommendedActions, capacityChangeValue, sectorConfigurations, trafficSampleDescription, impactedLocations, possibleBottleneckSectors;

		public boolean isSupportedBy(NMVersion version)
		{
			// Every attribute reports support for any version passed in.
			return true;
		};
	};

	public boolean isSupportedBy(NMVersion version)
	{
		// The object as a whole reports support for any version.
		return true;
	};

	/**
	 * Holds one AttributeEngine per own attribute, shared by every CapacityImpact through the
	 * static instance.
	 */
	public static final class Engine extends Impact.Engine
	{
		/**
		 * Flags this engine as not abstract and final, matching the class declaration.
		 */
		public static final Engine instance = new Engine(CapacityImpact.class, false, true);

		/**
		 * These public engine fields are assigned only in initialise, not in the constructor, so
		 * they stay null until initialise has run.
		 */
		public AttributeEngine<Attributes> _capacityChangeValue;

		public AttributeEngine<Attributes> _sectorConfigurations;

		public AttributeEngine<Attributes> _trafficSampleDescription;

		public AttributeEngine<Attributes> _impactedLocations;

		public AttributeEngine<Attributes> _possibleBottleneckSectors;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super(type, isAbstract, isFinal);
		}

		protected void initialise()
		{
			// Inherited attribute engines are set up first, so the superclass steps that
			// CapacityImpact calls find them ready.
			super.initialise();

			// A single set shared by all five attribute engines built below.
			Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

			{
				// Each block builds a default type engine plus empty contextual maps, so no
				// validation context overrides the default engine or the optionality of any
				// attribute here.
				TypeEngine defaultEngine = new IntTypeEngine(null, null, false, false);
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

				this._capacityChangeValue = new AttributeEngine(Attributes.capacityChangeValue, true, defaultEngine,
					contextualEngines, contextualOptionality, affectingContexts);
			}

			{
				// Both styled text attributes delegate to the StyledText class engine.
				TypeEngine defaultEngine = new ClassTypeEngine(StyledText.Engine.instance);
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

				this._sectorConfigurations = new AttributeEngine(Attributes.sectorConfigurations, true, defaultEngine,
					contextualEngines, contextualOptionality, affectingContexts);
			}

			{
				TypeEngine defaultEngine = new ClassTypeEngine(StyledText.Engine.instance);
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

				this._trafficSampleDescription = new AttributeEngine(Attributes.trafficSampleDescription, true,
					defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}

			{
				// Set elements are handled by the Location class engine.
				TypeEngine defaultEngine = new SetTypeEngine(1, null, false, false, false, new ClassTypeEngine(
					Location.Engine.instance));
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

				this._impactedLocations = new AttributeEngine(Attributes.impactedLocations, true, defaultEngine,
					contextualEngines, contextualOptionality, affectingContexts);
			}

			{
				// List elements are handled by the Sector class engine.
				TypeEngine defaultEngine = new ListTypeEngine(null, null, false, false, false, false,
					new ClassTypeEngine(Sector.Engine.instance));
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

				this._possibleBottleneckSectors = new AttributeEngine(Attributes.possibleBottleneckSectors, true,
					defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
		}

		public CapacityImpact create()
		{
			// Returns a blank instance whose capacity change value is undefined and whose
			// reference fields are null.
			return new CapacityImpact();
		}
	}
}
