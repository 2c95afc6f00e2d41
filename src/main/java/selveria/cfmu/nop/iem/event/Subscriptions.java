/*
 * Holds one notification subscription record: a last-update value, a list of e-mail addresses, a
 * set of event types, a set of event summaries and four boolean flags, each flag with a companion
 * marker that says whether it is undefined. Equality, validation, copying and delta building all
 * delegate to the per-attribute AttributeEngine objects held by the nested Engine singleton, and
 * they visit the attributes in the same order as the Attributes enum. Validation and delta record
 * each object, or pair of objects, in the context they are given, so a repeated visit returns the
 * stored result instead of recomputing it. The attribute engines are assigned only in
 * Engine.initialise, so they stay null until that method has run.
 */
package selveria.cfmu.nop.iem.event;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.SetTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.EMailAddressEngine;
import selveria.cfmu.cua.domain.LastUpdate;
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
import java.util.Set;

/**
 * Class for notification subscriptions
 */
public final class Subscriptions implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * The type id for <code>Subscriptions</code>
     */
    public static final String TYPE_ID = "nop_event_Subscriptions";
    
    /**
     * update time
     */
    private LastUpdate _lastUpdate;
    
    /**
     * list of user email addresses
     */
    private List<String> _userEMailAddress;
    
    /**
     * daily subscriptions by event types
     */
    private Set<EventType> _dailyEventTypesSubscriptions;
    
    /**
     * daily subscriptions for selected generated events
     */
    private Set<EventSummary> _dailyEventSubscriptions;
    
    /**
     * daily duplicate detection subscription flag
     */
    private boolean _dailyDuplicateDetectionSubscription;
    /**
     * Starts true, so a freshly built object reports this flag as undefined, and the getter throws
     * until the setter has been called.
     */
    private boolean _dailyDuplicateDetectionSubscriptionNull = true;
    
    /**
     * daily import error subscription flag
     */
    private boolean _dailyImportErrorSubscription;
    /**
     * Same rule as the other markers: true until setDailyImportErrorSubscription runs, and true
     * again after the Null setter is called.
     */
    private boolean _dailyImportErrorSubscriptionNull = true;
    
    /**
     * monthly report subscription flag
     */
    private boolean _monthlyReportSubscription;
    /**
     * Marker for the monthly flag; deepEquals, validation and delta read it together with the
     * boolean, so the two must change together.
     */
    private boolean _monthlyReportSubscriptionNull = true;
    
    /**
     * next airac report subscription flag
     */
    private boolean _nextAiracReportSubscription;
    /**
     * Marker for the next-AIRAC flag; it starts true, so the flag is undefined until it is set.
     */
    private boolean _nextAiracReportSubscriptionNull = true;

    /**
     * This id is compared against the other object's id in delta, is given to ClassTypeEngine.add
     * in validateClass, and is the key for the delta policy lookup in deltaAttributes.
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta identity, so identity rests on equals and hashCode.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoking class is ignored; every caller gets the same TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
     * Constructs an empty <code>Subscriptions</code> object.
     */
    public Subscriptions() {
    }

    /**
     * Sets the value of the <code>lastUpdate</code> attribute.
     *
     * @param lastUpdate the new value.
     */
    public void setLastUpdate(LastUpdate lastUpdate) {
        // Stores the reference as given; null is accepted here, and any rule about its presence is
        // left to validation.
        this._lastUpdate = lastUpdate;
    }

    /**
     * Retrieves the value of the <code>lastUpdate</code> attribute.
     *
     * @return the attribute value.
     */
    public LastUpdate getLastUpdate() {
        return _lastUpdate;
    }

    /**
     * Sets the value of the <code>userEMailAddress</code> attribute.
     *
     * @param userEMailAddress the new value.
     */
    public void setUserEMailAddress(List<String> userEMailAddress) {
        // Keeps the caller's list itself, so later changes the caller makes to that list show
        // through this object; copy() is the way to get a detached version.
        this._userEMailAddress = userEMailAddress;
    }

    /**
     * Retrieves the value of the <code>userEMailAddress</code> attribute.
     *
     * @return the attribute value.
     */
    public List<String> getUserEMailAddress() {
        return _userEMailAddress;
    }

    /**
     * Sets the value of the <code>dailyEventTypesSubscriptions</code> attribute.
     *
     * @param dailyEventTypesSubscriptions the new value.
     */
    public void setDailyEventTypesSubscriptions(Set<EventType> dailyEventTypesSubscriptions) {
        // The set is stored by reference, the same as the e-mail list.
        this._dailyEventTypesSubscriptions = dailyEventTypesSubscriptions;
    }

    /**
     * Retrieves the value of the <code>dailyEventTypesSubscriptions</code> attribute.
     *
     * @return the attribute value.
     */
    public Set<EventType> getDailyEventTypesSubscriptions() {
        return _dailyEventTypesSubscriptions;
    }

    /**
     * Sets the value of the <code>dailyEventSubscriptions</code> attribute.
     *
     * @param dailyEventSubscriptions the new value.
     */
    public void setDailyEventSubscriptions(Set<EventSummary> dailyEventSubscriptions) {
        // Stored by reference; deepCopyAttributes is where an independent set is built.
        this._dailyEventSubscriptions = dailyEventSubscriptions;
    }

    /**
     * Retrieves the value of the <code>dailyEventSubscriptions</code> attribute.
     *
     * @return the attribute value.
     */
    public Set<EventSummary> getDailyEventSubscriptions() {
        return _dailyEventSubscriptions;
    }

    /**
     * Sets the value of the <code>dailyDuplicateDetectionSubscription</code> attribute.
     *
     * @param dailyDuplicateDetectionSubscription the new value.
     */
    public void setDailyDuplicateDetectionSubscription(boolean dailyDuplicateDetectionSubscription) {
        this._dailyDuplicateDetectionSubscription = dailyDuplicateDetectionSubscription;
        // Clearing the marker is what makes the getter return the value instead of throwing.
        this._dailyDuplicateDetectionSubscriptionNull = false;
    }

    /**
     * Retrieves the value of the <code>dailyDuplicateDetectionSubscription</code> attribute.
     *
     * @return the attribute value.
     */
    public boolean getDailyDuplicateDetectionSubscription() {
        // Throws whether the flag was never set or was later reset by
        // setDailyDuplicateDetectionSubscriptionNull, because both leave the marker true.
        if (_dailyDuplicateDetectionSubscriptionNull)
            throw new UndefinedPrimitiveFieldException("dailyDuplicateDetectionSubscription");
        return _dailyDuplicateDetectionSubscription;
    }

    /**
     * Sets the value of the <code>dailyDuplicateDetectionSubscription</code> attribute to <code>null</code>.
     */
    public void setDailyDuplicateDetectionSubscriptionNull() {
        // Only the marker changes; the old boolean stays in the field, but hashCode, deepEquals,
        // validation and delta all check the marker first, so the stale value has no effect there.
        this._dailyDuplicateDetectionSubscriptionNull = true;
    }

    /**
     * Tells whether the value of the <code>dailyDuplicateDetectionSubscription</code> attribute is <code>null</code>.
     *
     * @return a <code>boolean</code> that is <code>true</code> if the value is <code>null</code>, <code>false</code> otherwise.
     */
    public boolean isDailyDuplicateDetectionSubscriptionNull() {
        return _dailyDuplicateDetectionSubscriptionNull;
    }

    /**
     * Sets the value of the <code>dailyImportErrorSubscription</code> attribute.
     *
     * @param dailyImportErrorSubscription the new value.
     */
    public void setDailyImportErrorSubscription(boolean dailyImportErrorSubscription) {
        // Setting a value, even false, makes the flag defined; false and undefined are different
        // states everywhere except hashCode.
        this._dailyImportErrorSubscription = dailyImportErrorSubscription;
        this._dailyImportErrorSubscriptionNull = false;
    }

    /**
     * Retrieves the value of the <code>dailyImportErrorSubscription</code> attribute.
     *
     * @return the attribute value.
     */
    public boolean getDailyImportErrorSubscription() {
        // Callers that cannot be sure the flag was set should check
        // isDailyImportErrorSubscriptionNull first to avoid the exception.
        if (_dailyImportErrorSubscriptionNull)
            throw new UndefinedPrimitiveFieldException("dailyImportErrorSubscription");
        return _dailyImportErrorSubscription;
    }

    /**
     * Sets the value of the <code>dailyImportErrorSubscription</code> attribute to <code>null</code>.
     */
    public void setDailyImportErrorSubscriptionNull() {
        this._dailyImportErrorSubscriptionNull = true;
    }

    /**
     * Tells whether the value of the <code>dailyImportErrorSubscription</code> attribute is <code>null</code>.
     *
     * @return a <code>boolean</code> that is <code>true</code> if the value is <code>null</code>, <code>false</code> otherwise.
     */
    public boolean isDailyImportErrorSubscriptionNull() {
        return _dailyImportErrorSubscriptionNull;
    }

    /**
     * Sets the value of the <code>monthlyReportSubscription</code> attribute.
     *
     * @param monthlyReportSubscription the new value.
     */
    public void setMonthlyReportSubscription(boolean monthlyReportSubscription) {
        // Sets the monthly value and marks it defined in one step, so the pair stays consistent.
        this._monthlyReportSubscription = monthlyReportSubscription;
        this._monthlyReportSubscriptionNull = false;
    }

    /**
     * Retrieves the value of the <code>monthlyReportSubscription</code> attribute.
     *
     * @return the attribute value.
     */
    public boolean getMonthlyReportSubscription() {
        // The exception is the only signal that the flag is undefined; no default value is
        // returned.
        if (_monthlyReportSubscriptionNull)
            throw new UndefinedPrimitiveFieldException("monthlyReportSubscription");
        return _monthlyReportSubscription;
    }

    /**
     * Sets the value of the <code>monthlyReportSubscription</code> attribute to <code>null</code>.
     */
    public void setMonthlyReportSubscriptionNull() {
        this._monthlyReportSubscriptionNull = true;
    }

    /**
     * Tells whether the value of the <code>monthlyReportSubscription</code> attribute is <code>null</code>.
     *
     * @return a <code>boolean</code> that is <code>true</code> if the value is <code>null</code>, <code>false</code> otherwise.
     */
    public boolean isMonthlyReportSubscriptionNull() {
        return _monthlyReportSubscriptionNull;
    }

    /**
     * Sets the value of the <code>nextAiracReportSubscription</code> attribute.
     *
     * @param nextAiracReportSubscription the new value.
     */
    public void setNextAiracReportSubscription(boolean nextAiracReportSubscription) {
        // Same pattern as the other three flags: store the value, then clear the marker.
        this._nextAiracReportSubscription = nextAiracReportSubscription;
        this._nextAiracReportSubscriptionNull = false;
    }

    /**
     * Retrieves the value of the <code>nextAiracReportSubscription</code> attribute.
     *
     * @return the attribute value.
     */
    public boolean getNextAiracReportSubscription() {
        // The field name passed to the exception matches the attribute name in the Attributes
        // enum.
        if (_nextAiracReportSubscriptionNull)
            throw new UndefinedPrimitiveFieldException("nextAiracReportSubscription");
        return _nextAiracReportSubscription;
    }

    /**
     * Sets the value of the <code>nextAiracReportSubscription</code> attribute to <code>null</code>.
     */
    public void setNextAiracReportSubscriptionNull() {
        this._nextAiracReportSubscriptionNull = true;
    }

    /**
     * Tells whether the value of the <code>nextAiracReportSubscription</code> attribute is <code>null</code>.
     *
     * @return a <code>boolean</code> that is <code>true</code> if the value is <code>null</code>, <code>false</code> otherwise.
     */
    public boolean isNextAiracReportSubscriptionNull() {
        return _nextAiracReportSubscriptionNull;
    }

    /**
     * Only lastUpdate and the four flags feed the hash. The e-mail list and both subscription sets
     * do not, and a flag marked null adds nothing. Each flag is shifted four bits further than the
     * one before. For example, with lastUpdate null and all four flags true, the result is 16 +
     * 256 + 4096 + 65536 = 69904.
     */
    public int hashCode() {
        int code = 0;

        int shift = 0;
        // With a shift of 0 the lastUpdate hash is added unchanged, and the sum can wrap around in
        // int arithmetic. A flag set to false adds 0, just as an undefined flag does, so those two
        // states hash alike.
        code += (_lastUpdate != null ? _lastUpdate.hashCode() : 0) << shift;
        shift += 4;
        code += (!_dailyDuplicateDetectionSubscriptionNull && _dailyDuplicateDetectionSubscription ? 1 : 0) << shift;
        shift += 4;
        code += (!_dailyImportErrorSubscriptionNull && _dailyImportErrorSubscription ? 1 : 0) << shift;
        shift += 4;
        code += (!_monthlyReportSubscriptionNull && _monthlyReportSubscription ? 1 : 0) << shift;
        shift += 4;
        code += (!_nextAiracReportSubscriptionNull && _nextAiracReportSubscription ? 1 : 0) << shift;
        shift += 4;

        return code;
    }

    /**
     * A fresh IEM EqualsContext is made on each call. Any argument that is not a
     * ComplexModelObject, null included, gives false.
     */
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject)
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        return false;
    }

    /**
     * Built once from the three version components and used as the default version by the validate
     * overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

    /**
     * Uses the current version. The result is whatever validate(ValidateContext, NMVersion)
     * produces for a new context carrying this role.
     */
    public final ClassTypeValidationError validate(String role) {
        return validate(role, Subscriptions.CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Builds an IEM ValidateContext from the DEFAULT validation context and the given role,
        // cast to the engine's ValidationContext type, then runs the full validation.
        return validate(new ValidateContext(ExchangeModelType.IEM, (selveria.cfmu.common.em.engine.ValidationContext)ValidationContext.DEFAULT, role), version);
    }

    public ClassTypeValidationError validate(ValidateContext context) {
        // Keeps the caller's context, so objects it has already visited are reused, and supplies
        // only the default version.
        return validate(context, Subscriptions.CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(ModelObject object) {
        // A fresh DeltaContext means no delta policy has been registered yet, so deltaAttributes
        // takes its path with no policy.
        return delta(object, new DeltaContext(ExchangeModelType.IEM));
    }

    public Subscriptions copy() {
        // Starts a new CopyContext for each call, so separate copy() calls share nothing.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference counts as equal at once; an object of any other class stays unequal
        // because the instanceof test fails.
        boolean equals = this == o;
        if (!equals && o instanceof Subscriptions) {
            Subscriptions that = (Subscriptions)o;

            // The checks short-circuit left to right. For each flag both the value and its marker
            // go to the engine, so two undefined flags can be compared without reading their stale
            // booleans.
            equals = Engine.instance._lastUpdate.deepEquals(this._lastUpdate, that._lastUpdate, context)
                     && Engine.instance._userEMailAddress.deepEquals(this._userEMailAddress, that._userEMailAddress, context)
                     && Engine.instance._dailyEventTypesSubscriptions.deepEquals(this._dailyEventTypesSubscriptions, that._dailyEventTypesSubscriptions, context)
                     && Engine.instance._dailyEventSubscriptions.deepEquals(this._dailyEventSubscriptions, that._dailyEventSubscriptions, context)
                     && Engine.instance._dailyDuplicateDetectionSubscription.deepEquals(this._dailyDuplicateDetectionSubscription, this._dailyDuplicateDetectionSubscriptionNull, that._dailyDuplicateDetectionSubscription, that._dailyDuplicateDetectionSubscriptionNull, context)
                     && Engine.instance._dailyImportErrorSubscription.deepEquals(this._dailyImportErrorSubscription, this._dailyImportErrorSubscriptionNull, that._dailyImportErrorSubscription, that._dailyImportErrorSubscriptionNull, context)
                     && Engine.instance._monthlyReportSubscription.deepEquals(this._monthlyReportSubscription, this._monthlyReportSubscriptionNull, that._monthlyReportSubscription, that._monthlyReportSubscriptionNull, context)
                     && Engine.instance._nextAiracReportSubscription.deepEquals(this._nextAiracReportSubscription, this._nextAiracReportSubscriptionNull, that._nextAiracReportSubscription, that._nextAiracReportSubscriptionNull, context);
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A visited object returns the error stored for it earlier, which avoids repeated work and
        // endless recursion when the object graph loops back here.
        if (context.wasVisited(this))
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        else {
            // This object is marked visited before its attributes are validated, so a nested path
            // that returns here takes the visited branch instead of recursing again.
            context.setVisited(this);
            error = validateClass(context, version);
            // Whatever validateClass returned, null included, is stored so later visits in the
            // same context get the same answer.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // isSupportedBy returns true for every version, so in this class the error stays null on
        // this path and only attribute errors can come back.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class has no element-level or named validation errors of its own, so both of these
        // stay null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // ClassTypeEngine.add combines the version error and the attribute errors under this
        // class's type id into the result returned to validate.
        return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Validates every attribute of this object.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // errors starts null and each AttributeEngine.add result replaces it, so the list is
        // whatever the last call hands back.
        List<AttributeValidationError> errors = null;

        // Each attribute goes to its own engine, in enum order; the four flags below also pass
        // their marker so an undefined flag can be told apart from false.
        errors = AttributeEngine.add(errors, Engine.instance._lastUpdate.validate(this._lastUpdate, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._userEMailAddress.validate(this._userEMailAddress, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._dailyEventTypesSubscriptions.validate(this._dailyEventTypesSubscriptions, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._dailyEventSubscriptions.validate(this._dailyEventSubscriptions, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._dailyDuplicateDetectionSubscription.validate(this._dailyDuplicateDetectionSubscription, this._dailyDuplicateDetectionSubscriptionNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._dailyImportErrorSubscription.validate(this._dailyImportErrorSubscription, this._dailyImportErrorSubscriptionNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._monthlyReportSubscription.validate(this._monthlyReportSubscription, this._monthlyReportSubscriptionNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._nextAiracReportSubscription.validate(this._nextAiracReportSubscription, this._nextAiracReportSubscriptionNull, context, version));

        return errors;
    }

    public Subscriptions deepCopy(CopyContext context) {
        // A new empty object receives the copied attributes, so all four markers start true and
        // are then overwritten from this object.
        Subscriptions copy = new Subscriptions();
        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(Subscriptions copy, CopyContext context) {
        // Object-valued attributes are copied through their engines with the shared context, and
        // each result is cast back to the field type.
        copy._lastUpdate = (LastUpdate)Engine.instance._lastUpdate.deepCopy(this._lastUpdate, context);
        copy._userEMailAddress = (List<String>)Engine.instance._userEMailAddress.deepCopy(this._userEMailAddress, context);
        copy._dailyEventTypesSubscriptions = (Set<EventType>)Engine.instance._dailyEventTypesSubscriptions.deepCopy(this._dailyEventTypesSubscriptions, context);
        copy._dailyEventSubscriptions = (Set<EventSummary>)Engine.instance._dailyEventSubscriptions.deepCopy(this._dailyEventSubscriptions, context);
        // Flags are primitives and are copied by value together with their markers, so the copy
        // has the same defined or undefined state, including any stale value behind a true marker.
        copy._dailyDuplicateDetectionSubscription = this._dailyDuplicateDetectionSubscription;
        copy._dailyDuplicateDetectionSubscriptionNull = this._dailyDuplicateDetectionSubscriptionNull;
        copy._dailyImportErrorSubscription = this._dailyImportErrorSubscription;
        copy._dailyImportErrorSubscriptionNull = this._dailyImportErrorSubscriptionNull;
        copy._monthlyReportSubscription = this._monthlyReportSubscription;
        copy._monthlyReportSubscriptionNull = this._monthlyReportSubscriptionNull;
        copy._nextAiracReportSubscription = this._nextAiracReportSubscription;
        copy._nextAiracReportSubscriptionNull = this._nextAiracReportSubscriptionNull;
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair of this object and the other one is the visit key, so the same two objects met
        // again in one DeltaContext reuse the stored delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        else {
            context.setVisited(identityPair);
            // A null other object gives only a null delta, with left FALSE for this side and TRUE
            // for the other side; no attributes are compared.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // Reached only when both type ids match, which is the condition this cast relies
                // on.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((Subscriptions)o, context);
                // A null list means no attribute differed, so the method returns null for two
                // objects it considers the same.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as the pair's details.
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(Subscriptions that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // The policy is looked up by TYPE_ID; the context decides whether one exists.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);

        // Without a policy, every attribute is compared with its engine's default algorithm.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._lastUpdate.delta(this._lastUpdate, that._lastUpdate, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._userEMailAddress.delta(this._userEMailAddress, that._userEMailAddress, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._dailyEventTypesSubscriptions.delta(this._dailyEventTypesSubscriptions, that._dailyEventTypesSubscriptions, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._dailyEventSubscriptions.delta(this._dailyEventSubscriptions, that._dailyEventSubscriptions, context));
            // An undefined flag is passed as null and a defined one is boxed, so the engine sees
            // three states. For example, this side undefined and that side set to false gives
            // delta(null, Boolean.FALSE).
            deltas = AttributeEngine.add(deltas, Engine.instance._dailyDuplicateDetectionSubscription.delta(this._dailyDuplicateDetectionSubscriptionNull ? null : this._dailyDuplicateDetectionSubscription, that._dailyDuplicateDetectionSubscriptionNull ? null : that._dailyDuplicateDetectionSubscription, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._dailyImportErrorSubscription.delta(this._dailyImportErrorSubscriptionNull ? null : this._dailyImportErrorSubscription, that._dailyImportErrorSubscriptionNull ? null : that._dailyImportErrorSubscription, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._monthlyReportSubscription.delta(this._monthlyReportSubscriptionNull ? null : this._monthlyReportSubscription, that._monthlyReportSubscriptionNull ? null : that._monthlyReportSubscription, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._nextAiracReportSubscription.delta(this._nextAiracReportSubscriptionNull ? null : this._nextAiracReportSubscription, that._nextAiracReportSubscriptionNull ? null : that._nextAiracReportSubscription, context));
        } else {
            TypeDeltaAlgorithm algorithm;
        // With a policy, only the attributes it names are compared, each with the algorithm the
        // policy assigns to it; unnamed attributes add no delta even when they differ.
        if (classPolicy.containsAttribute(Attributes.lastUpdate)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastUpdate);
        deltas = AttributeEngine.add(deltas, Engine.instance._lastUpdate.delta(this._lastUpdate, that._lastUpdate, algorithm, context));
        }
        if (classPolicy.containsAttribute(Attributes.userEMailAddress)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.userEMailAddress);
        deltas = AttributeEngine.add(deltas, Engine.instance._userEMailAddress.delta(this._userEMailAddress, that._userEMailAddress, algorithm, context));
        }
        if (classPolicy.containsAttribute(Attributes.dailyEventTypesSubscriptions)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dailyEventTypesSubscriptions);
        deltas = AttributeEngine.add(deltas, Engine.instance._dailyEventTypesSubscriptions.delta(this._dailyEventTypesSubscriptions, that._dailyEventTypesSubscriptions, algorithm, context));
        }
        if (classPolicy.containsAttribute(Attributes.dailyEventSubscriptions)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dailyEventSubscriptions);
        deltas = AttributeEngine.add(deltas, Engine.instance._dailyEventSubscriptions.delta(this._dailyEventSubscriptions, that._dailyEventSubscriptions, algorithm, context));
        }
        if (classPolicy.containsAttribute(Attributes.dailyDuplicateDetectionSubscription)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dailyDuplicateDetectionSubscription);
        // The flag keeps the same null-or-boxed mapping as in the branch without a policy, so the
        // policy changes only the algorithm used and whether the flag is compared at all.
        deltas = AttributeEngine.add(deltas, Engine.instance._dailyDuplicateDetectionSubscription.delta(this._dailyDuplicateDetectionSubscriptionNull ? null : this._dailyDuplicateDetectionSubscription, that._dailyDuplicateDetectionSubscriptionNull ? null : that._dailyDuplicateDetectionSubscription, algorithm, context));
        }
        if (classPolicy.containsAttribute(Attributes.dailyImportErrorSubscription)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dailyImportErrorSubscription);
        deltas = AttributeEngine.add(deltas, Engine.instance._dailyImportErrorSubscription.delta(this._dailyImportErrorSubscriptionNull ? null : this._dailyImportErrorSubscription, that._dailyImportErrorSubscriptionNull ? null : that._dailyImportErrorSubscription, algorithm, context));
        }
        if (classPolicy.containsAttribute(Attributes.monthlyReportSubscription)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.monthlyReportSubscription);
        deltas = AttributeEngine.add(deltas, Engine.instance._monthlyReportSubscription.delta(this._monthlyReportSubscriptionNull ? null : this._monthlyReportSubscription, that._monthlyReportSubscriptionNull ? null : that._monthlyReportSubscription, algorithm, context));
        }
        if (classPolicy.containsAttribute(Attributes.nextAiracReportSubscription)) {
        algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nextAiracReportSubscription);
        // The last attribute in enum order; if the policy names none of the eight attributes,
        // deltas stays null and delta() returns null.
        deltas = AttributeEngine.add(deltas, Engine.instance._nextAiracReportSubscription.delta(this._nextAiracReportSubscriptionNull ? null : this._nextAiracReportSubscription, that._nextAiracReportSubscriptionNull ? null : that._nextAiracReportSubscription, algorithm, context));
        }
        }
        return deltas;
    }

    /**
     * Names each attribute. The names are the keys checked in a ClassDeltaPolicy, and each
     * AttributeEngine in Engine.initialise is built with one of them.
     */
    public enum Attributes implements Versioned {
        lastUpdate,
        userEMailAddress,
        dailyEventTypesSubscriptions,
        dailyEventSubscriptions,
        dailyDuplicateDetectionSubscription,
        dailyImportErrorSubscription,
        monthlyReportSubscription,
        nextAiracReportSubscription;

        /**
         * Every attribute is reported as supported by every version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Always true, which is why validateClass never records an unsupported version for this class.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static final class Engine extends ClassEngine {
        /**
         * The single engine, made when the class loads, for a class that is neither abstract nor
         * open to subclassing.
         */
        public static final Engine instance = new Engine(Subscriptions.class, false, true);

        /**
         * These eight fields are public and are only assigned in initialise; the instance methods
         * of Subscriptions read them through Engine.instance.
         */
        public AttributeEngine<Attributes> _lastUpdate;
        public AttributeEngine<Attributes> _userEMailAddress;
        public AttributeEngine<Attributes> _dailyEventTypesSubscriptions;
        public AttributeEngine<Attributes> _dailyEventSubscriptions;
        public AttributeEngine<Attributes> _dailyDuplicateDetectionSubscription;
        public AttributeEngine<Attributes> _dailyImportErrorSubscription;
        public AttributeEngine<Attributes> _monthlyReportSubscription;
        public AttributeEngine<Attributes> _nextAiracReportSubscription;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // The Class argument is passed on as a raw Class to suit the superclass constructor.
            super((Class)type, isAbstract, isFinal);
        }

        protected void initialise() {
            // The superclass is initialised before any attribute engine is built.
            super.initialise();

            {
                // One set is shared by all eight attribute engines, and its only member is the
                // DRON_UPDATE_SUBSCRIPTIONS context.
                Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
                affectingContexts.add(ValidationContext.DRON_UPDATE_SUBSCRIPTIONS);

                // In that context lastUpdate uses the same class engine as by default, and its
                // presence rule is mapped to null there, unlike the other seven attributes, which
                // are mapped to CANNOT_BE_NULL.
                TypeEngine defaultEngine = new ClassTypeEngine(LastUpdate.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                contextualEngines.put(ValidationContext.DRON_UPDATE_SUBSCRIPTIONS, defaultEngine);
                contextualOptionality.put(ValidationContext.DRON_UPDATE_SUBSCRIPTIONS, null);
                _lastUpdate = new AttributeEngine<Attributes>(Attributes.lastUpdate, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

                // Each list element is checked by a typedef engine wrapping EMailAddressEngine.
                // The engine for the DRON context is a separate instance built the same way, while
                // the other attributes reuse defaultEngine.
                defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(EMailAddressEngine.instance));
                contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                contextualEngines.put(ValidationContext.DRON_UPDATE_SUBSCRIPTIONS, new ListTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(EMailAddressEngine.instance)));
                // In the DRON context the e-mail list is marked CANNOT_BE_NULL.
                contextualOptionality.put(ValidationContext.DRON_UPDATE_SUBSCRIPTIONS, AttributePresence.CANNOT_BE_NULL);
                _userEMailAddress = new AttributeEngine<Attributes>(Attributes.userEMailAddress, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

                // The first set holds EventType enum values, checked through that enum's engine.
                defaultEngine = new SetTypeEngine(null, null, false, false, false, new EnumTypeEngine(EventType.Engine.instance));
                contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                contextualEngines.put(ValidationContext.DRON_UPDATE_SUBSCRIPTIONS, defaultEngine);
                contextualOptionality.put(ValidationContext.DRON_UPDATE_SUBSCRIPTIONS, AttributePresence.CANNOT_BE_NULL);
                _dailyEventTypesSubscriptions = new AttributeEngine<Attributes>(Attributes.dailyEventTypesSubscriptions, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

                // The second set holds EventSummary objects, checked through that class's engine.
                defaultEngine = new SetTypeEngine(null, null, false, false, false, new ClassTypeEngine(EventSummary.Engine.instance));
                contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                contextualEngines.put(ValidationContext.DRON_UPDATE_SUBSCRIPTIONS, defaultEngine);
                contextualOptionality.put(ValidationContext.DRON_UPDATE_SUBSCRIPTIONS, AttributePresence.CANNOT_BE_NULL);
                _dailyEventSubscriptions = new AttributeEngine<Attributes>(Attributes.dailyEventSubscriptions, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

                // Each of the four flags gets its own BooleanTypeEngine and the same rule,
                // CANNOT_BE_NULL in the DRON context; the marker passed by validateAttributes
                // tells the engine whether the flag is undefined.
                defaultEngine = new BooleanTypeEngine();
                contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                contextualEngines.put(ValidationContext.DRON_UPDATE_SUBSCRIPTIONS, defaultEngine);
                contextualOptionality.put(ValidationContext.DRON_UPDATE_SUBSCRIPTIONS, AttributePresence.CANNOT_BE_NULL);
                _dailyDuplicateDetectionSubscription = new AttributeEngine<Attributes>(Attributes.dailyDuplicateDetectionSubscription, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

                defaultEngine = new BooleanTypeEngine();
                contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                contextualEngines.put(ValidationContext.DRON_UPDATE_SUBSCRIPTIONS, defaultEngine);
                contextualOptionality.put(ValidationContext.DRON_UPDATE_SUBSCRIPTIONS, AttributePresence.CANNOT_BE_NULL);
                _dailyImportErrorSubscription = new AttributeEngine<Attributes>(Attributes.dailyImportErrorSubscription, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

                defaultEngine = new BooleanTypeEngine();
                contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                contextualEngines.put(ValidationContext.DRON_UPDATE_SUBSCRIPTIONS, defaultEngine);
                contextualOptionality.put(ValidationContext.DRON_UPDATE_SUBSCRIPTIONS, AttributePresence.CANNOT_BE_NULL);
                _monthlyReportSubscription = new AttributeEngine<Attributes>(Attributes.monthlyReportSubscription, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

                defaultEngine = new BooleanTypeEngine();
                contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                contextualEngines.put(ValidationContext.DRON_UPDATE_SUBSCRIPTIONS, defaultEngine);
                contextualOptionality.put(ValidationContext.DRON_UPDATE_SUBSCRIPTIONS, AttributePresence.CANNOT_BE_NULL);
                _nextAiracReportSubscription = new AttributeEngine<Attributes>(Attributes.nextAiracReportSubscription, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

        }

        /**
         * Gives an empty object in which all four flags are undefined and the object-valued
         * attributes are null.
         */
        public Subscriptions create() {
            return new Subscriptions();
        }
    }

}
