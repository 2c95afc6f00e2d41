package selveria.cfmu.portal.iem.dc;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * An ATFCM FMP event
 */
public final class ATFCMEvent extends AbstractEvent {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Our type ID
	 */
	public static final String TYPE_ID = "portal_dc_ATFCMEvent";
	
	/**
	 * Returns this object type ID
	 * @return The type ID for this object.
	 */
	@Override
	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * Returns a Delta ID for this object.
	 * @return An ID distinguishing this object in the context of a delta tree.
	 */
	@Override
	public Object deltaId() {
		// The object itself is the delta ID, so delta trees match events by identity, not by
		// attribute values.
		return this;
	}

	/**
	 * Returns the ID for this class in the context of some super class (or this one).
	 * @param invokerClass The this <code>Class</code> instance as known from the invoker.
	 * This allows the object to realise that someone is invoking this method from a super-class.
	 * @return This object <code>TYPE_ID</code> or that of a super class.
	 */
	@Override
	public String typeId(Class<?> invokerClass) {
		// Returns TYPE_ID when called from this class or from its direct superclass, so the
		// superclass level resolves to this type; any other invoker class is passed up the chain.
		return invokerClass == ATFCMEvent.class || invokerClass == ATFCMEvent.class.getSuperclass() ? TYPE_ID : super.typeId(invokerClass);
	}
	
	/**
	 * The primitive attributes of this class
	 */
	public static enum Attributes implements Versioned {
		entityId, lastUpdate, displayPeriod, publicationTime, title, occurence, summaryTaggedText, descriptionTaggedText, category, showInCalendar, showInATFCMEvents, firstDayOnly;

		
		/**
		 * The switch has only a default branch, so every attribute is supported by every
		 * NMVersion. A version rule for one attribute needs its own case placed before the
		 * default.
		 */
		public boolean isSupportedBy(NMVersion version) {
			final Attributes attributes = this;
			boolean ret = true;
			switch (attributes) {
				default: ret = true;
			}
			return ret;
		}
	};
	
	/**
	 * This is the <code>Engine</code> associated with the <code>ATFCMEvent</code> class.
	 */
	public static final class Engine extends AbstractEvent.Engine {
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}
		public static final Engine instance = new Engine(ATFCMEvent.class, false, true);
		public AttributeEngine<Attributes> _category;
		public AttributeEngine<Attributes> _showInCalendar;
		public AttributeEngine<Attributes> _showInATFCMEvents;
		public AttributeEngine<Attributes> _firstDayOnly;
		
		@Override
		protected void initialise() {
			super.initialise();
			// One set is shared by all four attribute engines below, so all four see the same set
			// of affecting contexts.
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			
			{
				// The contextual maps stay empty, so each attribute only ever uses its default
				// type engine and has no per-context presence rule.
				TypeEngine defaultEngine = new EnumTypeEngine(ATFCMEventCategory.Engine.instance);
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				_category = new AttributeEngine<Attributes>(Attributes.category, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
			{
				TypeEngine defaultEngine = new BooleanTypeEngine();
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				_showInCalendar = new AttributeEngine<Attributes>(Attributes.showInCalendar, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
			{
				TypeEngine defaultEngine = new BooleanTypeEngine();
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				_showInATFCMEvents = new AttributeEngine<Attributes>(Attributes.showInATFCMEvents, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
			{
				TypeEngine defaultEngine = new BooleanTypeEngine();
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
				_firstDayOnly = new AttributeEngine<Attributes>(Attributes.firstDayOnly, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
		}
		
		@Override
		public ATFCMEvent create() {
			return new ATFCMEvent();
		}
	}
	
	/**
	 * This <code>ATFCMEvent</code>'s category.
	 */
	private ATFCMEventCategory _category = null;

	/**
	 * Sets this <code>ATFCMEvent</code>'s category.
	 * @param category This <code>ATFCMEvent</code>'s category
	 */
	public void setCategory(ATFCMEventCategory category) {
		_category = category;
	}
	
	/**
	 * Returns this <code>ATFCMEvent</code>'s category.
	 * @return This <code>ATFCMEvent</code>'s category
	 */
	public ATFCMEventCategory getCategory() {
		return _category;
	}
	
	/**
	 * Whether this <code>ATFCMEvent</code> is displayed in the Calendar.
	 */
	private boolean _showInCalendar;
	/**
	 * A primitive boolean cannot hold null, so this flag records "undefined". A new event starts
	 * undefined, and the getter throws until the setter is called. The same pattern is used for
	 * showInATFCMEvents and firstDayOnly.
	 */
	private boolean _showInCalendarNull = true;
	
	/**
	 * Sets whether this <code>ATFCMEvent</code> is displayed in the Calendar.
	 * @param showInCalendar Whether this <code>ATFCMEvent</code> is displayed in the Calendar
	 */
	public void setShowInCalendar(boolean showInCalendar) {
		_showInCalendar = showInCalendar;
		_showInCalendarNull = false;
	}
	
	/**
	 * Returns whether this <code>ATFCMEvent</code> is displayed in the Calendar.
	 * @return Whether this <code>ATFCMEvent</code> is displayed in the Calendar
	 * @exception UndefinedPrimitiveFieldException Generated when trying to read the value of a <code>null primitive</code> attribute.
	 */
	public boolean getShowInCalendar() {
		// Throws rather than returning false, so an unset value cannot be read as false. Check
		// isShowInCalendarNull() first.
		if (_showInCalendarNull) {
			throw new UndefinedPrimitiveFieldException("showInCalendar");
		}
		return _showInCalendar;
	}
	
	/**
	 * Forces this <code>ATFCMEvent</code> showInCalendar to be <code>null</code>
	 */
	public void setShowInCalendarNull() {
		// Only the flag changes. The old value stays in the field and is still copied and passed
		// around with the flag, so readers must consult the flag.
		_showInCalendarNull = true;
	}
	
	/**
	 * Tests whether this <code>ATFCMEvent</code> showInCalendar is <code>null</code>.
	 * @return <code>true</code> if this <code>ATFCMEvent</code> showInCalendar is <code>null</code>, <code>false</code> otherwise.
	 */
	public boolean isShowInCalendarNull() {
		return _showInCalendarNull;
	}
	
	/**
	 * Whether this <code>ATFCMEvent</code> is displayed in the ATFCM events.
	 */
	private boolean _showInATFCMEvents;
	private boolean _showInATFCMEventsNull = true;
	
	/**
	 * Sets whether this <code>ATFCMEvent</code> is displayed in the ATFCM events.
	 * @param showInATFCMEvents Whether this <code>ATFCMEvent</code> is displayed in the ATFCM events
	 */
	public void setShowInATFCMEvents(boolean showInATFCMEvents) {
		_showInATFCMEvents = showInATFCMEvents;
		_showInATFCMEventsNull = false;
	}
	
	/**
	 * Returns whether this <code>ATFCMEvent</code> is displayed in the ATFCM events.
	 * @return Whether this <code>ATFCMEvent</code> is displayed in the ATFCM events
	 * @exception UndefinedPrimitiveFieldException Generated when trying to read the value of a <code>null primitive</code> attribute.
	 */
	public boolean getShowInATFCMEvents() {
		if (_showInATFCMEventsNull) {
			throw new UndefinedPrimitiveFieldException("showInATFCMEvents");
		}
		return _showInATFCMEvents;
	}
	
	/**
	 * Forces this <code>ATFCMEvent</code> showInATFCMEvents to be <code>null</code>
	 */
	public void setShowInATFCMEventsNull() {
		_showInATFCMEventsNull = true;
	}
	
	/**
	 * Tests whether this <code>ATFCMEvent</code> showInATFCMEvents is <code>null</code>.
	 * @return <code>true</code> if this <code>ATFCMEvent</code> showInATFCMEvents is <code>null</code>, <code>false</code> otherwise.
	 */
	public boolean isShowInATFCMEventsNull() {
		return _showInATFCMEventsNull;
	}
	
	/**
	 * Whether this <code>ATFCMEvent</code> applies to the first day only.
	 */
	private boolean _firstDayOnly;
	private boolean _firstDayOnlyNull = true;
	
	/**
	 * Sets whether this <code>ATFCMEvent</code> applies to the first day only.
	 * @param firstDayOnly Whether this <code>ATFCMEvent</code> applies to the first day only
	 */
	public void setFirstDayOnly(boolean firstDayOnly) {
		_firstDayOnly = firstDayOnly;
		_firstDayOnlyNull = false;
	}
	
	/**
	 * Returns whether this <code>ATFCMEvent</code> applies to the first day only.
	 * @return Whether this <code>ATFCMEvent</code> applies to the first day only
	 * @exception UndefinedPrimitiveFieldException Generated when trying to read the value of a <code>null primitive</code> attribute.
	 */
	public boolean getFirstDayOnly() {
		if (_firstDayOnlyNull) {
			throw new UndefinedPrimitiveFieldException("firstDayOnly");
		}
		return _firstDayOnly;
	}
	
	/**
	 * Forces this <code>ATFCMEvent</code> firstDayOnly to be <code>null</code>
	 */
	public void setFirstDayOnlyNull() {
		_firstDayOnlyNull = true;
	}
	
	/**
	 * Tests whether this <code>ATFCMEvent</code> firstDayOnly is <code>null</code>.
	 * @return <code>true</code> if this <code>ATFCMEvent</code> firstDayOnly is <code>null</code>, <code>false</code> otherwise.
	 */
	public boolean isFirstDayOnlyNull() {
		return _firstDayOnlyNull;
	}
	
	/**
	 * See <code>ModelObject#hashCode()</code>
	 */
	@Override
	public int hashCode() {
		// The attributes of this class add nothing to the hash. Events that differ only in
		// category or the three flags hash alike.
		int hashCode = super.hashCode();
		
		return hashCode;
	}
	
	/**
	 * See <code>ModelObject#copy()</code>
	 */
	@Override
	public ATFCMEvent copy() {
		// Copies under an IEM copy context.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	/**
	 * See <code>ModelObject#deepEquals(ComplexModelObject, EqualsContext)</code>
	 */
	@Override
	public boolean deepEquals(ComplexModelObject other, EqualsContext context) {
		// The identity check short-circuits. After that, superclass equality is checked before the
		// type test. The nested ifs stop at the first attribute that differs.
		boolean equals = (this == other);	

		if (!equals && super.deepEquals(other, context) && (other instanceof ATFCMEvent)) {
			ATFCMEvent that = (ATFCMEvent)other;
			
			equals = Engine.instance._category.deepEquals(this._category, that._category, context);
			if (equals) {

			// Each value is passed with its null flag, so two undefined values can compare equal
			// even if their stale stored booleans differ.
			equals = Engine.instance._showInCalendar.deepEquals(this._showInCalendar, this._showInCalendarNull, that._showInCalendar, that._showInCalendarNull, context);
			if (equals) {

			equals = Engine.instance._showInATFCMEvents.deepEquals(this._showInATFCMEvents, this._showInATFCMEventsNull, that._showInATFCMEvents, that._showInATFCMEventsNull, context);
			if (equals) {

			equals = Engine.instance._firstDayOnly.deepEquals(this._firstDayOnly, this._firstDayOnlyNull, that._firstDayOnly, that._firstDayOnlyNull, context);
			}
			}
			}

		}
		
		return equals;
	}

	/**
	 * See <code>ModelObject#validate(ValidateContext, NMVersion)</code>
	 */
	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;	

		// The visited cache makes validation run once per object per context. Marking the object
		// visited before validateClass stops a cycle that leads back here from recursing forever;
		// such a re-entrant call gets whatever details are stored at that point.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		} else {
		    context.setVisited(this);
			
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}

		return error;
	}

	/**
	 * See <code>ModelObject#validateClass(ValidateContext, NMVersion)</code>
	 */
	@Override
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		// Super Type.
		ClassTypeValidationError error = super.validateClass(context, version);
	 	// Attributes.
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		// Non Embedded Model Type Object Elements.
		String[] emElementErrorsStr = null;

		Map<String, List<ValidationError>> validationErrorsStr = null;
			    
		
		// Merges the superclass error with this class's attribute errors under this type ID. This
		// class has no element errors to add.
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	/**
	 * Validates each attribute of this class.
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
	    // Starts as null. Each add call receives the list built so far plus one attribute's
	    // result.
	    List<AttributeValidationError> errors = null;
	    
		
		errors = AttributeEngine.add(errors, Engine.instance._category.validate(_category, context, version));
		
				
		errors = AttributeEngine.add(errors, Engine.instance._showInCalendar.validate(_showInCalendar, _showInCalendarNull, context, version));
				
		errors = AttributeEngine.add(errors, Engine.instance._showInATFCMEvents.validate(_showInATFCMEvents, _showInATFCMEventsNull, context, version));
		
		errors = AttributeEngine.add(errors, Engine.instance._firstDayOnly.validate(_firstDayOnly, _firstDayOnlyNull, context, version));
	    
	    return errors;
	}

	/**
	 * See <code>ComplexModelObject#deepCopy(CopyContext)</code>
	 */
	@Override
	public ATFCMEvent deepCopy(CopyContext context) {
		// A new event is filled field by field, superclass attributes first, then this class's.
		ATFCMEvent copy = new ATFCMEvent();
		deepCopyAttributes(copy, context);
		return copy;
	}
	
	/**
	 * Copies the attributes of this object into <code>copy</code>.
	 */
	protected void deepCopyAttributes(ATFCMEvent copy, CopyContext context) {
	    super.deepCopyAttributes(copy, context);
	    
	
		// Model type attributes.
		copy._category  = (ATFCMEventCategory) Engine.instance._category.deepCopy(_category, context);
		
		// Primitive attributes.
		copy._showInCalendar  = _showInCalendar;
		copy._showInCalendarNull  =  _showInCalendarNull;
		copy._showInATFCMEvents  = _showInATFCMEvents;
		copy._showInATFCMEventsNull  =  _showInATFCMEventsNull;
		copy._firstDayOnly  = _firstDayOnly;
		copy._firstDayOnlyNull  =  _firstDayOnlyNull;
	}
	
	/**
	 * See <code>ModelObject#delta(ModelObject, DeltaContext)</code>
	 */
	@Override
	public ClassTypeDelta delta(ModelObject other, DeltaContext context) {
		ClassTypeDelta delta = null;
		// Pairs are keyed on both objects. The pair is marked visited before any attributes are
		// compared, so cyclic references end here.
		IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, other);
		if (context.wasVisited(pair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(pair);
		} else {
			context.setVisited(pair);
			
			// A null other gives only a null delta: left false (this exists), right true (other is
			// null).
			if (other == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else {
				// When type IDs differ, only the type ID difference is recorded and no attributes
				// are compared. The cast below relies on the IDs matching.
				if (!typeId().equals(other.typeId())) {
					delta = new ClassTypeDelta();
					StringTypeDelta typeIdDelta = new StringTypeDelta();
					typeIdDelta.setLeft(typeId());
					typeIdDelta.setRight(other.typeId());
					delta.setTypeIdDelta(typeIdDelta);
				} else {
					List<AttributeDelta> attributeDeltaList = deltaAttributes((ATFCMEvent)other, context);
					// A null list means no attribute differs, so the whole delta stays null.
					if (attributeDeltaList != null) {
						delta = new ClassTypeDelta();
						delta.setTypeId(typeId());
						AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
						attributeDeltaList.toArray(attributeDeltas);
						delta.setAttributeDeltas(attributeDeltas);
					}
				}
			}
			
			// Only non-null deltas are stored. A later visit of an unchanged pair gets the stored
			// details without recomputing.
			if (delta != null) {
				context.setVisitedDetails(pair, delta);
			}
		}
		return delta;
	}
	
	
	/**
	 * Computes the attribute deltas between this object and <code>other</code>.
	 */
	protected List<AttributeDelta> deltaAttributes(ATFCMEvent other, DeltaContext context) {
		List<AttributeDelta> deltas = super.deltaAttributes(other, context);
		
		// With no policy registered for this type, all four attributes are compared. With a
		// policy, only the attributes it lists are compared, each with the algorithm it names.
		// Superclass deltas are always included.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._category.delta(_category, other._category, context));
		
 			// An undefined flag is passed as a null Boolean, so "unset" and "false" show up as a
 			// difference.
 			deltas = AttributeEngine.add(deltas, Engine.instance._showInCalendar.delta(this._showInCalendarNull?null:this._showInCalendar, other._showInCalendarNull?null:other._showInCalendar, context));
		
 			deltas = AttributeEngine.add(deltas, Engine.instance._showInATFCMEvents.delta(this._showInATFCMEventsNull?null:this._showInATFCMEvents, other._showInATFCMEventsNull?null:other._showInATFCMEvents, context));
		
 			deltas = AttributeEngine.add(deltas, Engine.instance._firstDayOnly.delta(this._firstDayOnlyNull?null:this._firstDayOnly, other._firstDayOnlyNull?null:other._firstDayOnly, context));
		} else {
			
			if (classPolicy.containsAttribute(Attributes.category)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.category);
				deltas = AttributeEngine.add(deltas, Engine.instance._category.delta(_category, other._category, algorithm, context));
			}
		
			if (classPolicy.containsAttribute(Attributes.showInCalendar)) {
 				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.showInCalendar);
				deltas = AttributeEngine.add(deltas, Engine.instance._showInCalendar.delta(this._showInCalendarNull?null:this._showInCalendar, other._showInCalendarNull?null:other._showInCalendar, algorithm, context));
			}
		
			if (classPolicy.containsAttribute(Attributes.showInATFCMEvents)) {
 				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.showInATFCMEvents);
				deltas = AttributeEngine.add(deltas, Engine.instance._showInATFCMEvents.delta(this._showInATFCMEventsNull?null:this._showInATFCMEvents, other._showInATFCMEventsNull?null:other._showInATFCMEvents, algorithm, context));
			}
		
			if (classPolicy.containsAttribute(Attributes.firstDayOnly)) {
 				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.firstDayOnly);
				deltas = AttributeEngine.add(deltas, Engine.instance._firstDayOnly.delta(this._firstDayOnlyNull?null:this._firstDayOnly, other._firstDayOnlyNull?null:other._firstDayOnly, algorithm, context));
			}
		
		}
	
	    return deltas;
	}
	
	
	/**
	 * See <code>Versioned#isSupportedBy(NMVersion)</code>
	 */
	 @Override
	 public boolean isSupportedBy(NMVersion version) {
		 // The event type is reported as supported by every NMVersion.
		 return true;
	 }
	
}
