package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Query with four members. towerProposedCtotTaxiTime is a primitive int whose nullness is kept in
 * a separate flag, which starts as undefined.
 */
public class DbqTowerTaxiMod extends Query {
	private static final long serialVersionUID = 1L;
	/**
	 * Constant for the unique identifier for the (non-destructured) class type.
	 */
	public static final String TYPE_ID = "_atfcm_DbqTowerTaxiMod";

	@Override
	public String typeId() {
		return TYPE_ID;
	}

	@Override
	public Object deltaId() {
		// The object itself serves as its delta id.
		return this;
	}

	@Override
	public String typeId(final Class<?> invokerClass) {
		// TYPE_ID is returned when asked from this class or its direct superclass; any other
		// invoker is answered by the superclass.
		if ((invokerClass != DbqTowerTaxiMod.class)
				&& (invokerClass != DbqTowerTaxiMod.class.getSuperclass())) {
			return super.typeId(invokerClass);
		}

		return TYPE_ID;
	}

	/**
	 * Member aircraftId = Aircraft
	 * Identification, see definition for exact type.
	 */
	private String _aircraftId;

	/**
	 * Member adepId = AERODROME
	 * ICAO Identifier, see definition for exact type.
	 */
	private String _adepId;

	/**
	 * Member iobt = IOBT Initial
	 * Off-Block Time.
	 */
	private DateTime _iobt;

	/**
	 * Member towerProposedCtotTaxiTime.
	 */
	private int _towerProposedCtotTaxiTime;

	/**
	 * Indicator of nullness of the Member.
	 */
	private boolean _towerProposedCtotTaxiTimeNull = true;

	/**
	 * Constructor.
	 */
	public DbqTowerTaxiMod() {
		super();
	}


	/**
	 * Sets the value of aircraftId.
	 * <p>
	 * Member <em>aircraftId</em> = Aircraft Identification, see definition for exact type.
	 * </p>
	 * @param anAircraftId  The value as {@link String}.
	 */
	public void setAircraftId(final String anAircraftId) {
		this._aircraftId = anAircraftId;
	}

	/**
	 * Get the value of aircraftId.
	 * <p>
	 * This method is always safe.
	 * </p>
	 * @return the aircraftId value as {@link String}
	 */
	public String getAircraftId() {
		return this._aircraftId;
	}

	/**
	 * Sets the value of adepId.
	 * <p>
	 * Member <em>adepId</em> = AERODROME ICAO Identifier, see definition for exact type.
	 * </p>
	 * @param anAdepId  The value as {@link String}.
	 */
	public void setAdepId(final String anAdepId) {
		this._adepId = anAdepId;
	}

	/**
	 * Get the value of adepId.
	 * <p>
	 * This method is always safe.
	 * </p>
	 * @return the adepId value as {@link String}
	 */
	public String getAdepId() {
		return this._adepId;
	}

	/**
	 * Sets the value of iobt.
	 * <p>
	 * Member <em>iobt</em> = IOBT Initial Off-Block Time.
	 * </p>
	 * @param anIobt  The value as {@link DateTime}.
	 */
	public void setIobt(final DateTime anIobt) {
		this._iobt = anIobt;
	}

	/**
	 * Get the value of iobt.
	 * <p>
	 * This method is always safe.
	 * </p>
	 * @return the iobt value as {@link DateTime}
	 */
	public DateTime getIobt() {
		return this._iobt;
	}

	/**
	 * Sets the value of towerProposedCtotTaxiTime and marks it as defined.
	 * @param aTowerProposedCtotTaxiTime  The value as <em>int</em>.
	 */
	public void setTowerProposedCtotTaxiTime(final int aTowerProposedCtotTaxiTime) {
		this._towerProposedCtotTaxiTime = aTowerProposedCtotTaxiTime;

		// Setting any value, including zero, marks the member as defined; there is no separate
		// "defined" setter.
		this._towerProposedCtotTaxiTimeNull = false;
	}

	/**
	 * Get the value of towerProposedCtotTaxiTime.
	 * <p>
	 * Check <em>isTowerProposedCtotTaxiTimeNull()</em> first; an undefined value
	 * raises an {@link UndefinedPrimitiveFieldException}.
	 * </p>
	 * @return the towerProposedCtotTaxiTime value as <em>int</em>
	 */
	public int getTowerProposedCtotTaxiTime() throws UndefinedPrimitiveFieldException {
		if (this._towerProposedCtotTaxiTimeNull) {
			throw new UndefinedPrimitiveFieldException("towerProposedCtotTaxiTime");
		}

		return this._towerProposedCtotTaxiTime;
	}

	/**
	 * Set the value null towerProposedCtotTaxiTime.
	 * This <em>nullness</em> is explicitly stated.
	 */
	public void setTowerProposedCtotTaxiTimeNull() {
		// Only the flag changes; the old int stays in the field but is unreachable through the
		// getter. Copies and comparisons pass the flag along with it.
		this._towerProposedCtotTaxiTimeNull = true;
	}

	/**
	 * Test whether towerProposedCtotTaxiTime equals null.
	 * @return indicator whether towerProposedCtotTaxiTime equals null
	 */
	public boolean isTowerProposedCtotTaxiTimeNull() {
		return this._towerProposedCtotTaxiTimeNull;
	}

	/**
	 * Hash code as computed by the superclass.
	 * @return hash code (as integer)
	 */
	@Override
	public int hashCode() {
		// Only the superclass hash is used. Objects that differ only in the four members of this
		// class get the same hash code.
		int code = 0;

		code = super.hashCode();

		return code;
	}

	@Override
	public DbqTowerTaxiMod copy() {
		// A plain copy is a deep copy under a fresh IEM copy context.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	@Override
	public boolean deepEquals(final ComplexModelObject o,
			final EqualsContext context) {
		boolean equals = this == o;

		if (!equals) {
			// The superclass comparison runs first; the members of this class are compared only
			// when it passes and o is of this type.
			if (super.deepEquals(o, context)
					&& (o instanceof DbqTowerTaxiMod)) {
				final DbqTowerTaxiMod that = (DbqTowerTaxiMod) o;

				equals = Engine.instance._aircraftId.deepEquals(this._aircraftId, that._aircraftId, context)
						&& Engine.instance._adepId.deepEquals(this._adepId, that._adepId, context)
						&& Engine.instance._iobt.deepEquals(this._iobt, that._iobt, context)
						&& Engine.instance._towerProposedCtotTaxiTime.deepEquals(this._towerProposedCtotTaxiTime,
								this._towerProposedCtotTaxiTimeNull, that._towerProposedCtotTaxiTime,
								that._towerProposedCtotTaxiTimeNull, context);
			}
		}

		return equals;
	}

	@Override
	public ClassTypeValidationError validate(
			final ValidateContext context, final NMVersion version) {
		ClassTypeValidationError error = null;

		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			// The object is marked visited before its class is validated. A reference cycle back
			// to it then returns instead of recursing, even though its details are not stored
			// until validateClass returns.
			context.setVisited(this);

			error = validateClass(context, version);

			context.setVisitedDetails(this, error);
		}

		return error;
	}

	@Override
	protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
		final ClassTypeValidationError error = super.validateClass(context, version);
		final List<AttributeValidationError> attributeValidationErrorList =
			validateAttributes(context, version);

		// This class adds no element-level or extra validation errors, so both are passed as null.
		String[] emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(
			typeId(),
			error,
			attributeValidationErrorList,
			emElementErrorsStr,
			validationErrorsStr);
	}

	private
	List<AttributeValidationError> validateAttributes(
			final ValidateContext context, final NMVersion version) {
		List<AttributeValidationError> errors = null;

		errors = AttributeEngine.add(errors, Engine.instance._aircraftId.validate(this._aircraftId, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._adepId.validate(this._adepId, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._iobt.validate(this._iobt, context, version));
		// The primitive is validated together with its nullness flag, because the int alone cannot
		// express "undefined".
		errors = AttributeEngine.add(errors, Engine.instance._towerProposedCtotTaxiTime.validate(this._towerProposedCtotTaxiTime, this._towerProposedCtotTaxiTimeNull, context, version));

		return errors;
	}

	@Override
	public DbqTowerTaxiMod deepCopy(final CopyContext context) {
		final DbqTowerTaxiMod copy = new DbqTowerTaxiMod();

		deepCopyAttributes(copy, context);

		return copy;
	}

	protected void deepCopyAttributes(
			final DbqTowerTaxiMod copy, final CopyContext context) {
		// Inherited attributes are copied before the members of this class.
		super.deepCopyAttributes(copy, context);

		copy._aircraftId = (String) Engine.instance._aircraftId.deepCopy(this._aircraftId, context);
		copy._adepId = (String) Engine.instance._adepId.deepCopy(this._adepId, context);
		copy._iobt = (DateTime) Engine.instance._iobt.deepCopy(this._iobt, context);
		// The int and its flag are copied directly, with no engine, and always together so the
		// copy keeps the same defined or undefined state.
		copy._towerProposedCtotTaxiTime = this._towerProposedCtotTaxiTime;
		copy._towerProposedCtotTaxiTimeNull = this._towerProposedCtotTaxiTimeNull;

	}

	@Override
	public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
		ClassTypeDelta delta = null;
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		// Visits are keyed by the (this, o) pair, so the same object compared against different
		// partners is handled separately.
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);

			// This side is present and the other is absent: left FALSE, right TRUE.
			if (o == null) {
				delta = new ClassTypeDelta();

				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();

				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);

				delta.setNullDelta(nullDelta); 
			} else if (!typeId().equals(o.typeId())) { // Null-safe.
				delta = new ClassTypeDelta();

				final StringTypeDelta typeIdDelta = new StringTypeDelta();

				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());

				delta.setTypeIdDelta(typeIdDelta);
			} else {
				final List<AttributeDelta> attributeDeltaList =
					deltaAttributes((DbqTowerTaxiMod) o, context);

				// A null list means no attribute differs, so no delta is built and null is
				// returned.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();

					delta.setTypeId(typeId());

					final AttributeDelta[] attributeDeltas =
						new AttributeDelta[attributeDeltaList.size()];

					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			// Only non-null deltas are stored. For a pair found equal, the visited mark remains
			// but no details are recorded.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}

	protected
	List<AttributeDelta> deltaAttributes(final DbqTowerTaxiMod that, final DeltaContext context) {
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		// Without a policy for this type every attribute is compared. With one, only the
		// attributes it lists are compared, each with the algorithm the policy gives it.
		final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._aircraftId.delta(this._aircraftId, that._aircraftId, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._adepId.delta(this._adepId, that._adepId, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._iobt.delta(this._iobt, that._iobt, context));
			// An undefined value is passed as null rather than its stored int, so a stale number
			// left behind by setTowerProposedCtotTaxiTimeNull never shows up as a difference. For
			// example, both sides undefined compare as null against null, whatever ints they still
			// hold.
			deltas = AttributeEngine.add(deltas, Engine.instance._towerProposedCtotTaxiTime.delta(this._towerProposedCtotTaxiTimeNull ?
				null : Integer.valueOf(this._towerProposedCtotTaxiTime), that._towerProposedCtotTaxiTimeNull ?
					null : Integer.valueOf(that._towerProposedCtotTaxiTime), context));
		} else {
			if (classPolicy.containsAttribute(Attributes.aircraftId)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftId);

				deltas = AttributeEngine.add(deltas, Engine.instance._aircraftId.delta(this._aircraftId, that._aircraftId, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.adepId)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.adepId);

				deltas = AttributeEngine.add(deltas, Engine.instance._adepId.delta(this._adepId, that._adepId, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.iobt)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.iobt);

				deltas = AttributeEngine.add(deltas, Engine.instance._iobt.delta(this._iobt, that._iobt, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.towerProposedCtotTaxiTime)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.towerProposedCtotTaxiTime);

				deltas = AttributeEngine.add(deltas, Engine.instance._towerProposedCtotTaxiTime.delta(this._towerProposedCtotTaxiTimeNull ?
					null : Integer.valueOf(this._towerProposedCtotTaxiTime), that._towerProposedCtotTaxiTimeNull ?
						null : Integer.valueOf(that._towerProposedCtotTaxiTime), algorithm, context));
			}
		}

		return deltas;
	}

	/**
	 * Enumeration of the attribute names of this class.
	 */
	public enum Attributes implements Versioned {
		aircraftId,
		adepId,
		iobt,
		towerProposedCtotTaxiTime;

		/**
		 * Check if this attribute is supported by a given version of NM.
		 * @return true, if the attribute is supported by the version, false otherwise
		 */
		public boolean isSupportedBy(NMVersion nmVersion) {
			// Every attribute is reported as supported by any NM version.
			return true;
		}
	}

	/**
	 * Check if this class is supported by a given version of NM.
	 * @return true, if the class is supported by the version, false otherwise
	 */
	@Override
	public boolean isSupportedBy(NMVersion nmVersion) {
		// The class is reported as supported by any NM version.
		return true;
	}

	/**
	 * Container (Singleton) used for formatting & validation operations.
	 */
	public static class Engine extends Query.Engine {
		public static final Engine instance = new Engine(DbqTowerTaxiMod.class, false, false);

		public AttributeEngine<Attributes> _aircraftId;

		public AttributeEngine<Attributes> _adepId;

		public AttributeEngine<Attributes> _iobt;

		public AttributeEngine<Attributes> _towerProposedCtotTaxiTime;

		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		@Override
		protected void initialise() {
			super.initialise();

			// One affectingContexts set is shared by all four attribute engines. The contextual
			// engine and optionality maps are recreated for each attribute after the first.
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			TypeEngine defaultEngine = null;
			Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			
			defaultEngine = new TypedefTypeEngine(AircraftIdEngine.instance);
			this._aircraftId = new AttributeEngine<Attributes>(Attributes.aircraftId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			
			defaultEngine = new TypedefTypeEngine(AerodromeIcaoIdEngine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			this._adepId = new AttributeEngine<Attributes>(Attributes.adepId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			
			defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			this._iobt = new AttributeEngine<Attributes>(Attributes.iobt, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			
			defaultEngine = new TypedefTypeEngine(TimeElapsedMMMMSSEngine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			this._towerProposedCtotTaxiTime = new AttributeEngine<Attributes>(Attributes.towerProposedCtotTaxiTime, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			
		}

		@Override
		public DbqTowerTaxiMod create() {
			return new DbqTowerTaxiMod();
		}
	}
}
