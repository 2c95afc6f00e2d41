/*
 * Models a radar point header that adds a CFMU id and ICAO and IATA aerodrome ids to the inherited
 * PointHeader data, and carries the model operations for it: deep copy, deep equality, validation
 * and delta computation. Copying, equality, validation and attribute deltas each run the
 * PointHeader version first. They then handle the three local attributes through the
 * AttributeEngine fields of the singleton Engine.instance, which are built in its initialise
 * method. Validation and delta record visited objects or object pairs in their context, so shared
 * or cyclic references are processed once per object or pair.
 */
package selveria.cfmu.airspace.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class RadarPointHeader extends PointHeader {
	
	private static final long serialVersionUID = 1L;
		
	/**
	 * Identifier returned by typeId, and the key under which deltaAttributes looks up this class's
	 * delta policy in a DeltaContext.
	 */
	public static final String TYPE_ID = "airspace_RadarPointHeader"; //$NON-NLS-1$

	@Override
	public String typeId() {
		return TYPE_ID;
	}

	@Override
	public Object deltaId() {
		return this;
	}

	/**
	 * Answers TYPE_ID when the invoker is this class or its direct superclass PointHeader; any
	 * other invoker class is resolved by the superclass version.
	 */
	@Override
	public String typeId(Class<?> invokerClass) {
		if (invokerClass == RadarPointHeader.class
				|| invokerClass == RadarPointHeader.class.getSuperclass()) {
			return RadarPointHeader.TYPE_ID;
		}
		return super.typeId(invokerClass);
	}

	/**
	 * Internal CFMU id of the point.
	 */
	private String _cfmuId;

	/**
	 * ICAO id of the associated aerodrome.
	 */
	private String _aerodromeICAOId;

	/**
	 * IATA id of the associated aerodrome.
	 */
	private String _aerodromeIATAId;

	public RadarPointHeader() {
		super();
	}

	public void setCfmuId(String cfmuId) {
		_cfmuId = cfmuId;
	}

	public String getCfmuId() {
		return _cfmuId;
	}

	public void setAerodromeICAOId(String aerodromeICAOId) {
		_aerodromeICAOId = aerodromeICAOId;
	}

	public String getAerodromeICAOId() {
		return _aerodromeICAOId;
	}

	public void setAerodromeIATAId(String aerodromeIATAId) {
		_aerodromeIATAId = aerodromeIATAId;
	}

	public String getAerodromeIATAId() {
		return _aerodromeIATAId;
	}

	/**
	 * Only the inherited hash is used, so none of the three attributes declared here changes the
	 * result; two headers that differ only in cfmuId hash alike.
	 */
	@Override
	public int hashCode() {
		int code = super.hashCode();
		return code;
	}

	/**
	 * Each call builds its own IEM CopyContext and deep copies through it.
	 */
	@Override
	public RadarPointHeader copy() {
		return (RadarPointHeader) deepCopy(new CopyContext(
				ExchangeModelType.IEM));
	}

	/**
	 * Identity returns true at once. Otherwise the inherited state must match before the three
	 * local attributes are compared in order, stopping at the first mismatch. An object that
	 * passes the PointHeader check but is not a RadarPointHeader leaves equals false.
	 */
	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = this == o;
		if (!equals) {
			if (!super.deepEquals(o, context)) {
				return false;
			}
			if (o instanceof RadarPointHeader) {
				RadarPointHeader that = (RadarPointHeader) o;
				equals = Engine.instance._cfmuId.deepEquals(_cfmuId,
						that._cfmuId, context)
						&& Engine.instance._aerodromeICAOId.deepEquals(
								_aerodromeICAOId, that._aerodromeICAOId,
								context)
						&& Engine.instance._aerodromeIATAId.deepEquals(
								_aerodromeIATAId, that._aerodromeIATAId,
								context);
			}
		}
		return equals;
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context,
			NMVersion version) {
		ClassTypeValidationError error = null;
		// Reuse the result of an earlier visit to cope with cyclic graphs
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			// The object is marked before validateClass runs, so a path leading back to it during
			// validation takes the cached branch instead of recursing again; the finished result
			// is stored afterwards.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	@Override
	protected ClassTypeValidationError validateClass(ValidateContext context,
			NMVersion version) {
		// Merges the PointHeader result with this class's attribute errors under TYPE_ID; this
		// level has no element errors or keyed validation errors, hence the two nulls.
		ClassTypeValidationError error = super.validateClass(context, version);

		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(
				context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(typeId(), error,
				attributeValidationErrorList, emElementErrorsStr,
				validationErrorsStr);
	}

	/**
	 * Starts from null and folds in each attribute's validation result through
	 * AttributeEngine.add: cfmuId, then the ICAO id, then the IATA id. Each value is judged by the
	 * type engine chosen for it in Engine.initialise.
	 */
	private List<AttributeValidationError> validateAttributes(
			ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(
				errors,
				Engine.instance._cfmuId.validate(_cfmuId, context, version));
		errors = AttributeEngine.add(
				errors,
				Engine.instance._aerodromeICAOId.validate(_aerodromeICAOId,
						context, version));
		errors = AttributeEngine.add(
				errors,
				Engine.instance._aerodromeIATAId.validate(_aerodromeIATAId,
						context, version));
		return errors;
	}

	/**
	 * Creates a blank instance and fills it through deepCopyAttributes, which copies inherited
	 * state before the local strings.
	 */
	public RadarPointHeader deepCopy(CopyContext context) {
		RadarPointHeader copy = new RadarPointHeader();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(RadarPointHeader copy, CopyContext context) {
		super.deepCopyAttributes(copy, context);
		copy._cfmuId = (String) Engine.instance._cfmuId.deepCopy(_cfmuId, context);
		copy._aerodromeICAOId = (String) Engine.instance._aerodromeICAOId.deepCopy(
				_aerodromeICAOId, context);
		copy._aerodromeIATAId = (String) Engine.instance._aerodromeIATAId.deepCopy(
				_aerodromeIATAId, context);
	}

	/**
	 * Returns null when o has the same type and deltaAttributes yields no list. Otherwise it
	 * returns a ClassTypeDelta that describes a null counterpart, a type change or the attribute
	 * changes. Each identity pair is looked up in the context first, and a result is stored as
	 * visit details only when it is not null.
	 */
	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(
				this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// A missing counterpart becomes a null delta: left FALSE for this non-null side, right
			// TRUE for the null side.
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(o.typeId())) {
				// When the type ids differ, only the type change is recorded and no attributes are
				// compared. Comparing with a ReferenceLocationHeader gives left
				// airspace_RadarPointHeader and right airspace_ReferenceLocationHeader.
				delta = new ClassTypeDelta();

				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				// The cast is reached only after the type ids matched.
				List<selveria.cfmu.common.iem.delta.AttributeDelta> attributeDeltaList = deltaAttributes(
						(RadarPointHeader) o, context);
				// A null list leaves delta null, so no ClassTypeDelta is created for this pair.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					selveria.cfmu.common.iem.delta.AttributeDelta[] attributeDeltas = new selveria.cfmu.common.iem.delta.AttributeDelta[attributeDeltaList
							.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	/**
	 * The local attribute deltas are appended after those returned by PointHeader.
	 */
	protected List<selveria.cfmu.common.iem.delta.AttributeDelta> deltaAttributes(
			RadarPointHeader o, DeltaContext context) {
		List<selveria.cfmu.common.iem.delta.AttributeDelta> deltas = super
				.deltaAttributes(o, context);
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context
				.getPolicy(RadarPointHeader.TYPE_ID);
		// Without a class policy every attribute is compared
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas,
					Engine.instance._cfmuId.delta(_cfmuId, o._cfmuId, context));
			deltas = AttributeEngine
					.add(deltas, Engine.instance._aerodromeICAOId.delta(
							_aerodromeICAOId, o._aerodromeICAOId, context));
			deltas = AttributeEngine
					.add(deltas, Engine.instance._aerodromeIATAId.delta(
							_aerodromeIATAId, o._aerodromeIATAId, context));
		} else {
			// With a policy, only the attributes it lists are compared, each with the algorithm
			// the policy assigns; a policy naming only cfmuId skips both aerodrome ids.
			if (classPolicy.containsAttribute(Attributes.cfmuId)) {
				TypeDeltaAlgorithm algorithm = classPolicy
						.getTypeDeltaAlgorithm(Attributes.cfmuId);
				deltas = AttributeEngine.add(deltas, Engine.instance._cfmuId
						.delta(_cfmuId, o._cfmuId, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.aerodromeICAOId)) {
				TypeDeltaAlgorithm algorithm = classPolicy
						.getTypeDeltaAlgorithm(Attributes.aerodromeICAOId);
				deltas = AttributeEngine.add(deltas,
						Engine.instance._aerodromeICAOId.delta(
								_aerodromeICAOId, o._aerodromeICAOId, algorithm,
								context));
			}
			if (classPolicy.containsAttribute(Attributes.aerodromeIATAId)) {
				TypeDeltaAlgorithm algorithm = classPolicy
						.getTypeDeltaAlgorithm(Attributes.aerodromeIATAId);
				deltas = AttributeEngine.add(deltas,
						Engine.instance._aerodromeIATAId.delta(
								_aerodromeIATAId, o._aerodromeIATAId, algorithm,
								context));
			}
		}
		return deltas;
	}

	/**
	 * Attribute keys used by delta policies: uuid and uid are listed besides the three local
	 * attributes, and each entry reports support for any NMVersion.
	 */
	public enum Attributes implements Versioned {

		uuid, uid, cfmuId, aerodromeICAOId, aerodromeIATAId;

		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}

	@Override
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	/**
	 * Holds the per-attribute engines that the instance methods reach through the static instance;
	 * these fields stay null until initialise assigns them.
	 */
	public static final class Engine extends
			PointHeader.Engine {

		/**
		 * Registered as concrete rather than abstract, and as final, matching the final class.
		 */
		public static final RadarPointHeader.Engine instance = new RadarPointHeader.Engine(
				RadarPointHeader.class, false, true);

		public AttributeEngine<Attributes> _cfmuId;
		public AttributeEngine<Attributes> _aerodromeICAOId;
		public AttributeEngine<Attributes> _aerodromeIATAId;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		@Override
		protected void initialise() {
			// Inherited engines are set up before the local ones. One affectingContexts set is
			// shared by all three attribute engines, while each engine receives its own new empty
			// contextual maps.
			super.initialise();
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			TypeEngine defaultEngine = null;
			Map<ValidationContext, TypeEngine> contextualEngines = null;
			Map<ValidationContext, AttributePresence> contextualOptionality = null;
			// cfmuId values go through a typedef over PointCFMUIdEngine. The second constructor
			// argument is false here and true for the two aerodrome ids.
			defaultEngine = new TypedefTypeEngine(
					PointCFMUIdEngine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_cfmuId = new AttributeEngine<Attributes>(Attributes.cfmuId, false,
					defaultEngine, contextualEngines, contextualOptionality,
					affectingContexts);

			defaultEngine = new TypedefTypeEngine(
					AerodromeICAOIdEngine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_aerodromeICAOId = new AttributeEngine<Attributes>(
					Attributes.aerodromeICAOId, true, defaultEngine,
					contextualEngines, contextualOptionality,
					affectingContexts);

			// The IATA id is checked against the data type engine from the cua domain package.
			defaultEngine = new TypedefTypeEngine(
					selveria.cfmu.cua.domain.AerodromeIATAId_DataTypeEngine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_aerodromeIATAId = new AttributeEngine<Attributes>(
					Attributes.aerodromeIATAId, true, defaultEngine,
					contextualEngines, contextualOptionality,
					affectingContexts);
		}

		/**
		 * Returns a new blank header whose three local attributes are null.
		 */
		@Override
		public RadarPointHeader create() {
			return new RadarPointHeader();
		}
	}
}
