/*
 * Models a calendar event: on top of AbstractEvent it adds a boolean showInCalendar with its own
 * "undefined" flag, a content link, a category id and a category object. Equality, validation,
 * copying and delta work each run the superclass step first and then pass this class's four
 * attributes to the AttributeEngine objects held by the singleton nested Engine. Validation and
 * delta remember their results in the context they are given, keyed by the object or by an
 * identity pair of objects, so an object reached twice is not processed again. The Attributes enum
 * names the keys that delta policies use to select attributes.
 */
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

public class CalendarEvent extends AbstractEvent {

    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId(), compared against the other object's type id in delta(), and used as
     * the key when looking up a ClassDeltaPolicy in deltaAttributes().
     */
    public static final String TYPE_ID = "portal_dc_CalendarEvent";

    /**
     * Holds a real value only while _showInCalendarNull is false; otherwise the boolean is ignored
     * by the getter, equality, validation and delta.
     */
    private boolean _showInCalendar;

    /**
     * Starts true, so a newly constructed event reads as "showInCalendar undefined" and the getter
     * throws until setShowInCalendar is called.
     */
    private boolean _showInCalendarNull = true;

    private Link _contentLink;

    private EntityId _categoryId;

    private CalendarEventCategory _eventCategory;

    public CalendarEvent() { }

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // The object itself is its delta identity, so two events are matched by reference, not by
        // any field value.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // Answers TYPE_ID for CalendarEvent and for its direct superclass and defers to the
        // superclass for any other invoker; for example typeId(AbstractEvent.class) on a
        // CalendarEvent yields "portal_dc_CalendarEvent".
        return ( (invokerClass == CalendarEvent.class || invokerClass == CalendarEvent.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass) );
    }

    public void setShowInCalendar(boolean showInCalendar) {
            this._showInCalendar = showInCalendar;
            // Setting a value always clears the undefined flag, even when the value is false.
            this._showInCalendarNull = false;
    }
    public boolean getShowInCalendar() {
            // An undefined value throws rather than reading as false, so callers that may see an
            // unset event should check isShowInCalendarNull first.
            if (_showInCalendarNull) throw new UndefinedPrimitiveFieldException("showInCalendar");
            return _showInCalendar;

    }

    /**
     * Marks the value undefined but leaves the stored boolean untouched; every reader here checks
     * the flag before using that boolean.
     */
    public void setShowInCalendarNull() { _showInCalendarNull = true; }
    public boolean isShowInCalendarNull() { return _showInCalendarNull; }

    public void setContentLink(Link contentLink) {
            this._contentLink = contentLink;
    }

    public Link getContentLink() {
            return _contentLink;

    }

    public void setCategoryId(EntityId _categoryId) {
            this._categoryId = _categoryId;
    }

    public EntityId getCategoryId() {
            return _categoryId;

    }

    /**
     * categoryId and eventCategory are set independently; nothing in this class keeps the id and
     * the category object in step.
     */
    public void setEventCategory(CalendarEventCategory _eventCategory) {
            this._eventCategory = _eventCategory;
    }

    public CalendarEventCategory getEventCategory() {
            return _eventCategory;
    }

    @Override
    public int hashCode() {
        // Only the superclass hash is used, so changing any of the four fields declared here never
        // changes the hash code.
        int code = 0;
        code = super.hashCode();
        return code;
    }

    public CalendarEvent copy() {
        // A fresh IEM copy context is made for each call, so shared or cyclic references inside
        // this event are tracked only within this one copy.
        return ((CalendarEvent)deepCopy(new CopyContext(ExchangeModelType.IEM)));
    }

    public boolean deepEquals(ComplexModelObject o,
                              EqualsContext context) {
        // The same reference is equal without comparing any attribute.
        if (this == o) return true;
        // Superclass attributes must match before this class's attributes are looked at.
        if (!super.deepEquals(o, context)) return false;
        if (o instanceof CalendarEvent) {
            final CalendarEvent calendarEvent = (CalendarEvent)o;
            // Attributes are compared in declaration order and stop at the first mismatch;
            // showInCalendar compares both the value and the undefined flag, so an undefined value
            // differs from a defined false.
            return
                Engine.instance._showInCalendar.deepEquals(this._showInCalendar,this._showInCalendarNull,calendarEvent._showInCalendar,calendarEvent._showInCalendarNull, context) &&
                Engine.instance._contentLink.deepEquals(this._contentLink,calendarEvent._contentLink, context) &&
                Engine.instance._categoryId.deepEquals(this._categoryId,calendarEvent._categoryId, context) &&
                Engine.instance._eventCategory.deepEquals(this._eventCategory,calendarEvent._eventCategory, context);
        }
        // An object that passes the superclass comparison but is not a CalendarEvent is still
        // unequal.
        return false;
    }

    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion version) {
        ClassTypeValidationError details=null;
        // A second visit in the same context returns the details stored by the first visit instead
        // of validating again.
        if (context.wasVisited(this)) {
            details = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else {
            // Marked visited before validateClass runs, so a reference path that leads back to
            // this object during validation does not start another validation of it.
            context.setVisited(this);
            details = validateClass(context,version);
            context.setVisitedDetails(this,details);
        }
        return details;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version) {
        ClassTypeValidationError errorClass =
            super.validateClass(context,version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version);

        // This class adds no element errors and no grouped errors of its own, so both are passed
        // to ClassTypeEngine.add as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // Merges the superclass errors with this class's attribute errors under this type id.
        return ClassTypeEngine.add(typeId(),
                                   errorClass,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                              NMVersion version) {
        // The list starts null and is replaced by each AttributeEngine.add call, which receives
        // the list so far plus one attribute's result.
        List<AttributeValidationError> retVal = null;
        // showInCalendar is validated with its undefined flag, so the engine can tell an unset
        // value from false.
        retVal = AttributeEngine.add(retVal,
                                     Engine.instance._showInCalendar.validate(_showInCalendar,_showInCalendarNull,context,version));
        retVal = AttributeEngine.add(retVal,
                                     Engine.instance._contentLink.validate(_contentLink,context,version));
        retVal = AttributeEngine.add(retVal,
                                     Engine.instance._categoryId.validate(this._categoryId,context,version));
        retVal = AttributeEngine.add(retVal,
                                     Engine.instance._eventCategory.validate(this._eventCategory,context,version));
        return retVal;
    }

    public CalendarEvent deepCopy(CopyContext context) {
        // A new blank event is filled in by deepCopyAttributes, which copies the superclass
        // attributes first.
        CalendarEvent retVal = new CalendarEvent();
        deepCopyAttributes(retVal,context);
        return retVal;
    }

    protected void deepCopyAttributes(CalendarEvent copy,
                                      CopyContext context) {
        super.deepCopyAttributes(copy,context);
        // The boolean and its flag are copied together, so an undefined value stays undefined in
        // the copy.
        copy._showInCalendar = _showInCalendar;
        copy._showInCalendarNull = _showInCalendarNull;
        // Object attributes go through their engines with the same context, so an object reached
        // more than once within this copy is handled by that shared context.
        copy._contentLink = (Link)Engine.instance._contentLink.deepCopy(this._contentLink,context);
        copy._categoryId = (EntityId)Engine.instance._categoryId.deepCopy(this._categoryId,context);
        copy._eventCategory = (CalendarEventCategory)Engine.instance._eventCategory.deepCopy(this._eventCategory,context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta retVal = null;
        // Results are remembered per ordered pair (this, o), so the same pair compared again in
        // one context reuses the stored delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
        if (context.wasVisited(identityPair)) {
            retVal = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            // Marked before any attribute is compared, so a reference path that returns to the
            // same pair does not recompute it.
            context.setVisited(identityPair);
            // When the other side is null, only a null delta is recorded: left false (this exists)
            // and right true (other is null).
            if (o == null) {
                retVal = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                retVal.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                retVal = new ClassTypeDelta();
                StringTypeDelta stId = new StringTypeDelta();
                stId.setLeft(typeId());
                stId.setRight(o.typeId());
                retVal.setTypeIdDelta(stId);
            }
                else {
                // Same type: a null attribute list means no attribute differed, and retVal then
                // stays null.
                List<AttributeDelta> attributeDeltaList =
                    deltaAttributes((CalendarEvent)o, context);
                if (attributeDeltaList != null) {
                    retVal = new ClassTypeDelta();
                    retVal.setTypeId(typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    retVal.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored as visited details; the visited mark itself is
            // always set.
            if (retVal != null) {
                context.setVisitedDetails(identityPair, retVal);
            }
        }
        return retVal;
    }

    protected List<AttributeDelta> deltaAttributes(CalendarEvent o, DeltaContext context) {
        // Starts from the superclass attribute deltas and appends this class's deltas to that
        // list.
        List<AttributeDelta> retVal = (List<AttributeDelta>)super.deltaAttributes(o,context);
        // A policy registered under TYPE_ID limits which of this class's attributes are compared
        // and how.
        ClassDeltaPolicy classDeltaPolicy = context.getPolicy(TYPE_ID);

        // Without a policy, all four attributes are compared with their default algorithms; an
        // undefined showInCalendar is passed as null, so undefined against false becomes
        // delta(null, false) rather than an equal pair.
        if (classDeltaPolicy == null) {
            retVal = AttributeEngine.add(retVal,
                                         Engine.instance._showInCalendar.delta(this._showInCalendarNull?null:this._showInCalendar,o._showInCalendarNull?null:o._showInCalendar,context));
            retVal = AttributeEngine.add(retVal,
                                         Engine.instance._contentLink.delta(this._contentLink,o._contentLink,context));

            retVal = AttributeEngine.add(retVal,
                                         Engine.instance._categoryId.delta(this._categoryId,o._categoryId,context));
            retVal = AttributeEngine.add(retVal,
                                         Engine.instance._eventCategory.delta(this._eventCategory,o._eventCategory,context));

        }
            else {
            // With a policy, each attribute is compared only if the policy lists it, using the
            // algorithm the policy gives for it; attributes it does not list produce no delta at
            // all.
            if (classDeltaPolicy.containsAttribute(Attributes.showInCalendar)) {
                final TypeDeltaAlgorithm typeDeltaAlgorithm = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.showInCalendar);
                retVal = AttributeEngine.add(retVal,
                                             Engine.instance._showInCalendar.delta(this._showInCalendarNull?null:this._showInCalendar,
                                                                                   o._showInCalendarNull?null:o._showInCalendar,
                                                                                   typeDeltaAlgorithm,
                                                                                   context));
            }
            if (classDeltaPolicy.containsAttribute(Attributes.contentLink)) {
                final TypeDeltaAlgorithm typeDeltaAlgorithm = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.contentLink);
                retVal = AttributeEngine.add(retVal,
                                             Engine.instance._contentLink.delta(this._contentLink,
                                                                                o._contentLink,
                                                                                typeDeltaAlgorithm,
                                                                                context));
            }
            if (classDeltaPolicy.containsAttribute(Attributes.categoryId)) {
                final TypeDeltaAlgorithm typeDeltaAlgorithm = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.categoryId);
                retVal = AttributeEngine.add(retVal,
                                             Engine.instance._categoryId.delta(this._categoryId,
                                                                                o._categoryId,
                                                                                typeDeltaAlgorithm,
                                                                                context));
            }
            if (classDeltaPolicy.containsAttribute(Attributes.eventCategory)) {
                final TypeDeltaAlgorithm typeDeltaAlgorithm = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.eventCategory);
                retVal = AttributeEngine.add(retVal,
                                             Engine.instance._eventCategory.delta(this._eventCategory,
                                                                                o._eventCategory,
                                                                                typeDeltaAlgorithm,
                                                                                context));
            }

        }
        return retVal;
    }

    /**
     * No version restriction applies to this class.
     */
    public boolean isSupportedBy(NMVersion version) { return true; }

    /**
     * Holds the attribute engines used by every CalendarEvent instance method through
     * Engine.instance.
     */
    public static class Engine extends AbstractEvent.Engine {

        /**
         * Built once when the class loads, marked neither abstract nor final.
         */
        public static final Engine instance = new Engine(CalendarEvent.class,false,false);

        /**
         * These fields are set by initialise(); the instance methods above use them through
         * Engine.instance.
         */
        public AttributeEngine<Attributes> _showInCalendar;
        public AttributeEngine<Attributes> _contentLink;
        public AttributeEngine<Attributes> _categoryId;
        public AttributeEngine<Attributes> _eventCategory;

        protected Engine(Class<?> type, boolean isAbstract,
                         boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // Superclass engines are set up first, then the four attribute engines of this class.
            super.initialise();

            // shared by all attribute engines of this class
            final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            {
                // A plain boolean engine; the context maps stay empty, so no context-specific
                // engine or optionality is registered for showInCalendar.
                TypeEngine defaultEngine = new BooleanTypeEngine();
                Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();

                _showInCalendar = new AttributeEngine<Attributes>(Attributes.showInCalendar,
                                                                 false,
                                                                 defaultEngine,
                                                                 contextualEngines,
                                                                 contextualOptionality,
                                                                 affectingContexts);
            }

            {
                // The link is handled as a nested model object through Link's own engine.
                TypeEngine defaultEngine = new ClassTypeEngine(Link.Engine.instance);
                Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();

                _contentLink = new AttributeEngine<Attributes>(Attributes.contentLink,
                                                                 false,
                                                                 defaultEngine,
                                                                 contextualEngines,
                                                                 contextualOptionality,
                                                                 affectingContexts);
            }

            {
                // The category id is handled as a nested model object through EntityId's own
                // engine.
                TypeEngine defaultEngine = new ClassTypeEngine(EntityId.Engine.instance);
                Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();

                _categoryId = new AttributeEngine<Attributes>(Attributes.categoryId,
                                                                 false,
                                                                 defaultEngine,
                                                                 contextualEngines,
                                                                 contextualOptionality,
                                                                 affectingContexts);
            }

            {
                // The category object is handled as a nested model object through
                // CalendarEventCategory's own engine.
                TypeEngine defaultEngine = new ClassTypeEngine(CalendarEventCategory.Engine.instance);
                Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();

                _eventCategory = new AttributeEngine<Attributes>(Attributes.eventCategory,
                                                                 false,
                                                                 defaultEngine,
                                                                 contextualEngines,
                                                                 contextualOptionality,
                                                                 affectingContexts);
            }

        }

        @Override
        public CalendarEvent create() {
            return new CalendarEvent();
        }

    }

    /**
     * Twelve attribute names, including the four declared in this class; deltaAttributes uses them
     * as keys into ClassDeltaPolicy.
     */
    public enum Attributes implements Versioned {

        entityId,
        lastUpdate,
        displayPeriod,
        publicationTime,
        title,
        occurence,
        summaryTaggedText,
        descriptionTaggedText,
        showInCalendar,
        contentLink,
        categoryId,
        eventCategory;

        /**
         * Each attribute is reported as supported by any version.
         */
        public boolean isSupportedBy(NMVersion v) { return true; }
    }
}
