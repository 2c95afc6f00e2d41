/*
 * Holds a response to a request as a model object with eight attributes, four of them primitives
 * paired with a null flag so an unset value can be told apart from a default. Equality,
 * validation, copying and delta computation all hand the per-attribute work to the AttributeEngine
 * fields of the nested Engine singleton, visiting attributes in the order of the Attributes enum.
 * Those engines exist only once Engine.initialise has assigned them, and each is set up with a
 * default type engine plus CREATE_RULE and UPDATE_RULE variants. Validation and delta record their
 * result per object, or per object pair, in the context passed in, so an object reached twice in
 * one run is worked out once. A static Helper, installed through initialise and shared by every
 * instance, adds manual validation errors on top of the attribute checks.
 */
package selveria.cfmu.e_helpdesk.iem;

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
import selveria.cfmu.common.em.engine.LongTypeEngine;
import selveria.cfmu.common.em.engine.ShortTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.iem.common.AuthenticatedUserIdEngine;
import selveria.cfmu.common.iem.BackendIdEngine;
import selveria.cfmu.common.iem.DateTimeEngine;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ManualValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Response
    implements ModelClass
{
    private static final long serialVersionUID = 1L;

    /**
     * Shared by every Response; it stays null until initialise is called, and validateClass then
     * skips manual validation.
     */
    private static Helper helper;

    /**
     * Returned by typeId, compared with the other object's type id in delta, and used as the key
     * when deltaAttributes looks up a class delta policy.
     */
    public static final String TYPE_ID = "e__helpdesk_Response";

    /**
     * Its constant names match the type ids this hierarchy can report, so discriminator can map a
     * type id string straight to a constant.
     */
    public static enum Discriminator
    {
        e__helpdesk_Response,
        e__helpdesk_ResponseForCFMU
    }

    /**
     * Uses valueOf on typeId(Response.class), so a type id that matches no constant throws
     * IllegalArgumentException, and a null value throws NullPointerException. For a plain Response
     * the result is e__helpdesk_Response, because typeId(Class) returns TYPE_ID.
     */
    public static Discriminator discriminator(Response value)
    {
        return Discriminator.valueOf(value.typeId(Response.class));
    }

    /**
     * Replaces any helper installed earlier, for all instances at once; passing null turns manual
     * validation off.
     */
    public static void initialise(Helper helper)
    {
        Response.helper = helper;
    }

    /**
     * Reference attributes use null for "not set", so they need no separate flag.
     */
    private String _requestId;
    private String _responder;
    /**
     * Each primitive attribute below keeps its value and a boolean flag side by side; the flag,
     * not the value, decides whether the attribute counts as set.
     */
    private short _lockSequenceNumber;
    /**
     * Starts true, so a fresh instance reports the value as unset and its getter throws until the
     * setter runs.
     */
    private boolean _lockSequenceNumberNull = true;
    private long _responseTime;
    private boolean _responseTimeNull = true;
    private boolean _unable;
    private boolean _unableNull = true;
    private String _responseText;
    private boolean _generalInterest;
    private boolean _generalInterestNull = true;
    private String _supersededBy;

    /**
     * Get the element identifier.
     *
     * @return the element identifier
     */
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Get the delta identifier. The delta identifier identifies which object a delta refers to.
     *
     * @return the delta identifier
     */
    public Object deltaId()
    {
        // The object itself serves as its delta identity, so deltas are tied to this instance
        // rather than to any key attribute.
        return this;
    }

    /**
     * Ignores the invoker class and always gives TYPE_ID; discriminator relies on this overload.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    /**
     * Define the request identifier of the Request or Acknowledgment being responded to.
     * @param  requestId
     * The request identifier.
     *
     * @element-type Id
     */
    public void setRequestId(String requestId)
    {
        _requestId = requestId;
    }

    /**
     * Define the request identifier of the Request or Acknowledgment being responded to.
     * @return
     * The request identifier.
     *
     * @element-type Id
     */
    public String getRequestId()
    {
        return _requestId;
    }

    /**
     * Define the responder of this response.
     * @param  responder
     * The responder.
     *
     * @element-type Id
     */
    public void setResponder(String responder)
    {
        _responder = responder;
    }

    /**
     * Define the responder of this response.
     * @return
     * The responder.
     *
     * @element-type Id
     */
    public String getResponder()
    {
        return _responder;
    }

    /**
     * This field is used for optimistic locking.
     * @param  lockSequenceNumber
     * The instance has been read with this lockSequenceNumber field value.
     *
     * @element-type Numerical
     */
    public void setLockSequenceNumber(short lockSequenceNumber)
    {
        _lockSequenceNumber = lockSequenceNumber;
        // Clearing the flag is what makes the getter return the value instead of throwing.
        _lockSequenceNumberNull = false;
    }

    /**
     * This field is used for optimistic locking.
     * @return
     * The instance has been read with this lockSequenceNumber field value.
     *
     * @element-type Numerical
     */
    public short getLockSequenceNumber()
    {
        // A short has no null, so an unset value is signalled with an exception naming the
        // attribute instead of returning the default 0.
        if (_lockSequenceNumberNull)
        {
            throw new UndefinedPrimitiveFieldException("lockSequenceNumber");
        }

        return _lockSequenceNumber;
    }
    
    public void setLockSequenceNumberNull()
    {
        // Only the flag changes; the old number stays in the field, out of reach of the getter and
        // of deltaAttributes, which substitutes null whenever the flag is set.
        _lockSequenceNumberNull = true;
    }

    public boolean isLockSequenceNumberNull()
    {
        return _lockSequenceNumberNull;
    }

    /**
     * Define the time at which this reponse was created.
     * @param  responseTime
     * The creation time.
     *
     * @element-type Date Time
     * @element-type-prop storeId=D0e439c802d524579e22a448a0c23015a
     */
    public void setResponseTime(long responseTime)
    {
        _responseTime = responseTime;
        // Same pairing as lockSequenceNumber: storing a time marks it as present.
        _responseTimeNull = false;
    }

    /**
     * Define the time at which this reponse was created.
     * @return
     * The creation time.
     *
     * @element-type Date Time
     * @element-type-prop storeId=D0e439c802d524579e22a448a0c23015a
     */
    public long getResponseTime()
    {
        // Throws rather than returning 0, so callers must check isResponseTimeNull first if the
        // time may be missing.
        if (_responseTimeNull)
        {
            throw new UndefinedPrimitiveFieldException("responseTime");
        }

        return _responseTime;
    }
    
    public void setResponseTimeNull()
    {
        // The stored time is kept but hidden; deepCopyAttributes still copies it along with the
        // flag.
        _responseTimeNull = true;
    }

    public boolean isResponseTimeNull()
    {
        return _responseTimeNull;
    }

    /**
     * This attribute defines whether it is possible to honour a request or not.
     * @param  unable
     * True when it was not possible to honour the request.
     *
     * @element-type Boolean
     */
    public void setUnable(boolean unable)
    {
        _unable = unable;
        // Setting false counts as set: once the flag is cleared, getUnable returns false instead
        // of throwing.
        _unableNull = false;
    }

    /**
     * This attribute defines whether it is possible to honour a request or not.
     * @return
     * True when it was not possible to honour the request.
     *
     * @element-type Boolean
     */
    public boolean getUnable()
    {
        // Without this check an unset flag would read as false and look like a request that was
        // honoured.
        if (_unableNull)
        {
            throw new UndefinedPrimitiveFieldException("unable");
        }

        return _unable;
    }
    
    public void setUnableNull()
    {
        _unableNull = true;
    }

    public boolean isUnableNull()
    {
        return _unableNull;
    }

    /**
     * A Response may be supplemented by an open text that can be displayed to the requester.
     * @param  responseText
     * An open text that can be displayed to the requester.
     *
     * @element-type Response Text
     * @element-type-prop storeId=D3ccedb20cea9494a9dbc356edaf6e5a2
     */
    public void setResponseText(String responseText)
    {
        _responseText = responseText;
    }

    /**
     * A Response may be supplemented by an open text that can be displayed to the requester.
     * @return
     * An open text that can be displayed to the requester.
     *
     * @element-type Response Text
     * @element-type-prop storeId=D3ccedb20cea9494a9dbc356edaf6e5a2
     */
    public String getResponseText()
    {
        return _responseText;
    }

    /**
     * If set to true, this attribute indicates that this response is of general interest.
     * @param  generalInterest
     * True when this message is of general interest.
     *
     * @element-type Boolean
     */
    public void setGeneralInterest(boolean generalInterest)
    {
        _generalInterest = generalInterest;
        // As with unable, an explicit false clears the null flag and is then distinct from "not
        // set".
        _generalInterestNull = false;
    }

    /**
     * If set to true, this attribute indicates that this response is of general interest.
     * @return
     * True when this message is of general interest.
     *
     * @element-type Boolean
     */
    public boolean getGeneralInterest()
    {
        // Throws for an unset value instead of returning false, keeping "not set" apart from "not
        // of general interest".
        if (_generalInterestNull)
        {
            throw new UndefinedPrimitiveFieldException("generalInterest");
        }

        return _generalInterest;
    }
    
    public void setGeneralInterestNull()
    {
        // Raises the flag only; getGeneralInterest throws again from here on.
        _generalInterestNull = true;
    }

    public boolean isGeneralInterestNull()
    {
        return _generalInterestNull;
    }

    /**
     * Define whether this response has been superseded by another response.
     * @param  supersededBy
     * The responseId of the more recent Response.
     *
     * @element-type Id
     */
    public void setSupersededBy(String supersededBy)
    {
        _supersededBy = supersededBy;
    }

    /**
     * Define whether this response has been superseded by another response.
     * @return
     * The responseId of the more recent Response.
     *
     * @element-type Id
     */
    public String getSupersededBy()
    {
        return _supersededBy;
    }

    /**
     * The result is the hash of requestId, or 0 when it is null; no other attribute contributes,
     * so instances that differ only in other attributes share a hash code.
     */
    public int hashCode()
    {
        int hashCode = 0;
        int shift = 0;

        hashCode += ((_requestId != null ? _requestId.hashCode() : 0) << shift);          shift += 4;

        return hashCode;
    }

    /**
     * Anything that is not a ComplexModelObject is unequal at once; everything else goes through
     * deepEquals with a fresh IEM context, so no visited state carries over between calls.
     */
    public final boolean equals(Object o)
    {
        return ((o instanceof ComplexModelObject) ? deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM)) : false);
    }

    /**
     * Version used by the validate overloads that take no version argument.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    /**
     * Funnels into validate(String, NMVersion) with the current version.
     */
    public final ClassTypeValidationError validate(String context)
    {
        return validate(context, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String context, NMVersion version)
    {
        // Wraps the caller's string in a ValidateContext with ValidationContext.DEFAULT, so this
        // entry point never selects the CREATE_RULE or UPDATE_RULE engines.
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, context), version);
    }

    public ClassTypeValidationError validate(ValidateContext context)
    {
        // Keeps the caller's context, and so its validation rule, and only supplies the current
        // version.
        return validate(context, CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(ModelObject o)
    {
        // A fresh DeltaContext carries no class policy or visited pairs from earlier calls, so
        // every attribute is compared with its default algorithm.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public Response copy()
    {
        // The cast holds because deepCopy always builds a Response.
        return (Response)deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Tests whether <code>this</code> instance is equal to another
     * instance of the same type.
     *
     * @return  <code>true</code> if all of the object's
     * fields are equivalent to those of the specified object, otherwise
     * <code>false</code>
     *
     * @param   o the object to check.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // Identity short-circuits the attribute comparison, which also covers comparing an object
        // with itself.
        boolean equals = (this == o);

        if (!equals)
        {
            // Anything that is not a Response, such as another ComplexModelObject, leaves equals
            // false; a Response subclass passes this test and is compared on these eight
            // attributes only.
            if (o instanceof Response)
            {
                Response that = (Response)o;

                // The && chain stops at the first attribute that differs. Primitive attributes
                // pass both value and null flag to their engine, so the flags take part in the
                // comparison.
                equals = (

                    Engine.instance._requestId             .deepEquals(_requestId,             that._requestId,             context) &&
                    Engine.instance._responder             .deepEquals(_responder,             that._responder,             context) &&
                    Engine.instance._lockSequenceNumber    .deepEquals(_lockSequenceNumber,    _lockSequenceNumberNull,    that._lockSequenceNumber,    that._lockSequenceNumberNull,    context) &&
                    Engine.instance._responseTime          .deepEquals(_responseTime,          _responseTimeNull,          that._responseTime,          that._responseTimeNull,          context) &&
                    Engine.instance._unable                .deepEquals(_unable,                _unableNull,                that._unable,                that._unableNull,                context) &&
                    Engine.instance._responseText          .deepEquals(_responseText,          that._responseText,          context) &&
                    Engine.instance._generalInterest       .deepEquals(_generalInterest,       _generalInterestNull,       that._generalInterest,       that._generalInterestNull,       context) &&
                    Engine.instance._supersededBy          .deepEquals(_supersededBy,          that._supersededBy,          context)
                );
            }
        }

        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // Marking the object visited before validateClass runs means that if validation reaches
        // this object again, the first branch answers instead of starting a second pass.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            context.setVisited(this);

            error = validateClass(context, version);

            // Stores the result, which may be null, so later visits within the same context reuse
            // it.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Combines three sources of errors: an unsupported version, attribute errors, and manual
     * errors from the helper, all folded into one ClassTypeValidationError by ClassTypeEngine.add.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // isSupportedBy returns true in this class, so this branch takes effect only in a subclass
        // that overrides it.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();

            // Records the version formatted with 3 as the argument.
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        ManualValidationError[] emElementErrors = null;
        // Every branch calls the helper the same way with the full context, so any difference
        // between create, update and other rules has to come from the helper itself.
        switch(ValidationContext.get(context))
        {
            case  CREATE_RULE:
            {
                if (helper != null)
                {
                    emElementErrors = helper.validate(this, context);
                }

                break;
            }
            case  UPDATE_RULE:
            {
                if (helper != null)
                {
                    emElementErrors = helper.validate(this, context);
                }

                break;
            }
            default:
            {
                if (helper != null)
                {
                    emElementErrors = helper.validate(this, context);
                }

                break;
            }
        }

        // A null array from the helper, or no helper at all, leaves emElementErrorsStr null.
        // Otherwise only each error's name() is kept; for example, two manual errors give a
        // two-element string array in the same order.
        if (emElementErrors != null)
        {
            emElementErrorsStr = new String[emElementErrors.length];

            for (int i=0; i < emElementErrors.length; i++)
            {
                emElementErrorsStr[i] = emElementErrors[i].name();
            }
        }

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Validates every attribute, with no stop at the first failure, and collects results in
     * Attributes order. The list starts as null and is built up through AttributeEngine.add.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._requestId             .validate(_requestId,             context, version));
        errors = AttributeEngine.add(errors, Engine.instance._responder             .validate(_responder,             context, version));
        // Primitive attributes also pass their null flag, so the engine can check presence rules
        // such as MUST_BE_NULL even though the primitive itself cannot be null.
        errors = AttributeEngine.add(errors, Engine.instance._lockSequenceNumber    .validate(_lockSequenceNumber,    _lockSequenceNumberNull,    context, version));
        errors = AttributeEngine.add(errors, Engine.instance._responseTime          .validate(_responseTime,          _responseTimeNull,          context, version));
        errors = AttributeEngine.add(errors, Engine.instance._unable                .validate(_unable,                _unableNull,                context, version));
        errors = AttributeEngine.add(errors, Engine.instance._responseText          .validate(_responseText,          context, version));
        errors = AttributeEngine.add(errors, Engine.instance._generalInterest       .validate(_generalInterest,       _generalInterestNull,       context, version));
        errors = AttributeEngine.add(errors, Engine.instance._supersededBy          .validate(_supersededBy,          context, version));

        return errors;
    }

    /**
     * Copies through a fresh instance and deepCopyAttributes, which is protected so a subclass
     * copy can reuse the attribute step.
     */
    public Response deepCopy(CopyContext context)
    {
        Response copy = new Response();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(Response copy, CopyContext context)
    {
        // String attributes go through their engine with the shared context, while primitives
        // below are assigned directly.
        copy._requestId              = (String)Engine.instance._requestId              .deepCopy(_requestId,              context);
        copy._responder              = (String)Engine.instance._responder              .deepCopy(_responder,              context);
        // The raw value is copied together with its flag, even when the flag is set, so the copy
        // carries the same value and flag pair that deepEquals receives.
        copy._lockSequenceNumber     = _lockSequenceNumber;
        copy._lockSequenceNumberNull = _lockSequenceNumberNull;
        copy._responseTime           = _responseTime;
        copy._responseTimeNull       = _responseTimeNull;
        copy._unable                 = _unable;
        copy._unableNull             = _unableNull;
        copy._responseText           = (String)Engine.instance._responseText           .deepCopy(_responseText,           context);
        copy._generalInterest        = _generalInterest;
        copy._generalInterestNull    = _generalInterestNull;
        copy._supersededBy           = (String)Engine.instance._supersededBy           .deepCopy(_supersededBy,           context);
    }

    /**
     * Returns null when nothing differs. Otherwise the result is exactly one of three kinds: a
     * null delta when o is null, a type id delta when the types differ, or a list of attribute
     * deltas.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // Results are keyed on the pair (this, o) rather than on this alone, because one object
        // can be compared against several others in the same context.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            // The pair is marked visited before any attribute work, so meeting the same pair again
            // while computing attribute deltas takes the first branch instead of recursing.
            context.setVisited(identityPair);

            if (o == null)
            {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // Left is this object, which is never null here; right is the missing one. So
                // Response.delta(null) always gives left FALSE and right TRUE.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // Reached only when o reports the same type id as this object.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((Response)o, context);

                // A null list means no attribute differed, so delta stays null and the caller sees
                // "no change".
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();

                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);

                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored as details; the pair is marked visited either way.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Without a class policy for TYPE_ID in the context, all eight attributes are compared with
     * each engine's default algorithm. With a policy, only the attributes it contains are
     * compared, each with the algorithm the policy gives for that attribute.
     */
    protected List<AttributeDelta> deltaAttributes(Response that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;

        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(Response.TYPE_ID);

        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._requestId             .delta(_requestId,             that._requestId,             context));
            deltas = AttributeEngine.add(deltas, Engine.instance._responder             .delta(_responder,             that._responder,             context));
            // An unset primitive is passed as null and a set one is boxed. For example, this
            // object unset against the other holding 5 compares null with 5, so a value hidden
            // behind a set flag never shows up in a delta.
            deltas = AttributeEngine.add(deltas, Engine.instance._lockSequenceNumber    .delta(_lockSequenceNumberNull    ? null : _lockSequenceNumber,    that._lockSequenceNumberNull    ? null : that._lockSequenceNumber,    context));
            deltas = AttributeEngine.add(deltas, Engine.instance._responseTime          .delta(_responseTimeNull          ? null : _responseTime,          that._responseTimeNull          ? null : that._responseTime,          context));
            deltas = AttributeEngine.add(deltas, Engine.instance._unable                .delta(_unableNull                ? null : _unable,                that._unableNull                ? null : that._unable,                context));
            deltas = AttributeEngine.add(deltas, Engine.instance._responseText          .delta(_responseText,          that._responseText,          context));
            deltas = AttributeEngine.add(deltas, Engine.instance._generalInterest       .delta(_generalInterestNull       ? null : _generalInterest,       that._generalInterestNull       ? null : that._generalInterest,       context));
            deltas = AttributeEngine.add(deltas, Engine.instance._supersededBy          .delta(_supersededBy,          that._supersededBy,          context));
        }
        else
        {
            // Attributes left out of the policy yield no delta even when their values differ.
            if (classPolicy.containsAttribute(Attributes.requestId))
            {
                // The algorithm comes from the policy for this specific attribute, so two
                // attributes can use different comparison algorithms in one run.
                TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm)classPolicy.getTypeDeltaAlgorithm(Attributes.requestId);

                deltas = AttributeEngine.add(deltas, Engine.instance._requestId.delta(_requestId, that._requestId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.responder))
            {
                TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm)classPolicy.getTypeDeltaAlgorithm(Attributes.responder);

                deltas = AttributeEngine.add(deltas, Engine.instance._responder.delta(_responder, that._responder, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.lockSequenceNumber))
            {
                TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm)classPolicy.getTypeDeltaAlgorithm(Attributes.lockSequenceNumber);

                deltas = AttributeEngine.add(deltas, Engine.instance._lockSequenceNumber.delta(_lockSequenceNumberNull ? null : _lockSequenceNumber, that._lockSequenceNumberNull ? null : that._lockSequenceNumber, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.responseTime))
            {
                TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm)classPolicy.getTypeDeltaAlgorithm(Attributes.responseTime);

                deltas = AttributeEngine.add(deltas, Engine.instance._responseTime.delta(_responseTimeNull ? null : _responseTime, that._responseTimeNull ? null : that._responseTime, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.unable))
            {
                TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm)classPolicy.getTypeDeltaAlgorithm(Attributes.unable);

                deltas = AttributeEngine.add(deltas, Engine.instance._unable.delta(_unableNull ? null : _unable, that._unableNull ? null : that._unable, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.responseText))
            {
                TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm)classPolicy.getTypeDeltaAlgorithm(Attributes.responseText);

                deltas = AttributeEngine.add(deltas, Engine.instance._responseText.delta(_responseText, that._responseText, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.generalInterest))
            {
                TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm)classPolicy.getTypeDeltaAlgorithm(Attributes.generalInterest);

                deltas = AttributeEngine.add(deltas, Engine.instance._generalInterest.delta(_generalInterestNull ? null : _generalInterest, that._generalInterestNull ? null : that._generalInterest, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.supersededBy))
            {
                TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm)classPolicy.getTypeDeltaAlgorithm(Attributes.supersededBy);

                deltas = AttributeEngine.add(deltas, Engine.instance._supersededBy.delta(_supersededBy, that._supersededBy, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Keys for the class delta policy and the attribute engines. Its constant order matches the
     * order in which the methods above visit attributes.
     */
    static public enum Attributes
        implements Versioned
    {
        requestId,
        responder,
        lockSequenceNumber,
        responseTime,
        unable,
        responseText,
        generalInterest,
        supersededBy;

        /**
         * Every constant is reported as supported by every version.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    /**
     * Always true, so validateClass never records an unsupported version for a plain Response.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    /**
     * Installed through Response.initialise. Returning null means no manual errors, and
     * validateClass keeps only the name() of each error returned.
     */
    static public interface Helper
    {
        ManualValidationError[] validate(Response instance, ValidateContext context);
    }

    static public class Engine
        extends ClassEngine
    {
        /**
         * Built when the class loads; its attribute engine fields stay null until initialise
         * assigns them, and every Response method that compares, validates, copies or deltas
         * dereferences them.
         */
        static public final Engine instance = new Engine(Response.class, false, false);

        public AttributeEngine<Attributes> _requestId;
        public AttributeEngine<Attributes> _responder;
        public AttributeEngine<Attributes> _lockSequenceNumber;
        public AttributeEngine<Attributes> _responseTime;
        public AttributeEngine<Attributes> _unable;
        public AttributeEngine<Attributes> _responseText;
        public AttributeEngine<Attributes> _generalInterest;
        public AttributeEngine<Attributes> _supersededBy;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Calls the superclass setup first, then builds one AttributeEngine per attribute. Each
         * has a default type engine, an engine and presence rule per validation context, and the
         * shared set naming CREATE_RULE and UPDATE_RULE as the contexts that affect it.
         */
        protected void initialise()
        {
            super.initialise();

            // One set is shared by all eight attribute engines, so every attribute reacts to the
            // same two rules.
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            affectingContexts.add(ValidationContext.CREATE_RULE);
            affectingContexts.add(ValidationContext.UPDATE_RULE);

            {
                // In the default context requestId is checked as a backend id. Under both create
                // and update it uses its own StringTypeEngine with the pattern [A-Z0-9]* and must
                // be absent.
                TypeEngine defaultEngine = new TypedefTypeEngine(BackendIdEngine.instance);

                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                contextualEngines.put(ValidationContext.CREATE_RULE, new StringTypeEngine(ExchangeModelType.IEM, 1, 40, false, true, "[A-Z0-9]*",null));
                contextualOptionality.put(ValidationContext.CREATE_RULE, AttributePresence.MUST_BE_NULL);
                contextualEngines.put(ValidationContext.UPDATE_RULE, new StringTypeEngine(ExchangeModelType.IEM, 1, 40, false, true, "[A-Z0-9]*",null));
                contextualOptionality.put(ValidationContext.UPDATE_RULE, AttributePresence.MUST_BE_NULL);

                _requestId = new AttributeEngine<Attributes>(Attributes.requestId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                // responder defaults to the authenticated user id type. Create swaps in a separate
                // string engine and requires absence, while update keeps the default engine with
                // no presence rule.
                TypeEngine defaultEngine = new TypedefTypeEngine(AuthenticatedUserIdEngine.instance);

                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                contextualEngines.put(ValidationContext.CREATE_RULE, new StringTypeEngine(ExchangeModelType.IEM, 1, 12, false, true,null,null));
                contextualOptionality.put(ValidationContext.CREATE_RULE, AttributePresence.MUST_BE_NULL);
                contextualEngines.put(ValidationContext.UPDATE_RULE, defaultEngine);
                contextualOptionality.put(ValidationContext.UPDATE_RULE, null);

                _responder = new AttributeEngine<Attributes>(Attributes.responder, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                // The number is checked as a short in every context, with all engine arguments
                // null or false. It is the only attribute created with false as the second
                // AttributeEngine argument, and it must be absent under both create and update.
                TypeEngine defaultEngine = new ShortTypeEngine(null, null, false, false);

                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                contextualEngines.put(ValidationContext.CREATE_RULE, new ShortTypeEngine(null, null, false, false));
                contextualOptionality.put(ValidationContext.CREATE_RULE, AttributePresence.MUST_BE_NULL);
                contextualEngines.put(ValidationContext.UPDATE_RULE, new ShortTypeEngine(null, null, false, false));
                contextualOptionality.put(ValidationContext.UPDATE_RULE, AttributePresence.MUST_BE_NULL);

                _lockSequenceNumber = new AttributeEngine<Attributes>(Attributes.lockSequenceNumber, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                // responseTime defaults to the date-time type. Create uses a LongTypeEngine that
                // starts with 0L and requires absence, while update falls back to the default with
                // no presence rule.
                TypeEngine defaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);

                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                contextualEngines.put(ValidationContext.CREATE_RULE, new LongTypeEngine(0L, null, false, false));
                contextualOptionality.put(ValidationContext.CREATE_RULE, AttributePresence.MUST_BE_NULL);
                contextualEngines.put(ValidationContext.UPDATE_RULE, defaultEngine);
                contextualOptionality.put(ValidationContext.UPDATE_RULE, null);

                _responseTime = new AttributeEngine<Attributes>(Attributes.responseTime, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                // The same boolean engine instance serves all contexts, and a null presence entry
                // adds no create or update restriction.
                TypeEngine defaultEngine = new BooleanTypeEngine();

                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                contextualEngines.put(ValidationContext.CREATE_RULE, defaultEngine);
                contextualOptionality.put(ValidationContext.CREATE_RULE, null);
                contextualEngines.put(ValidationContext.UPDATE_RULE, defaultEngine);
                contextualOptionality.put(ValidationContext.UPDATE_RULE, null);

                _unable = new AttributeEngine<Attributes>(Attributes.unable, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                // responseText is checked by the ResponseTextEngine typedef in every context, with
                // no create or update presence rule.
                TypeEngine defaultEngine = new TypedefTypeEngine(ResponseTextEngine.instance);

                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                contextualEngines.put(ValidationContext.CREATE_RULE, defaultEngine);
                contextualOptionality.put(ValidationContext.CREATE_RULE, null);
                contextualEngines.put(ValidationContext.UPDATE_RULE, defaultEngine);
                contextualOptionality.put(ValidationContext.UPDATE_RULE, null);

                _responseText = new AttributeEngine<Attributes>(Attributes.responseText, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                // Set up like unable: one boolean engine shared by all contexts and no presence
                // rule.
                TypeEngine defaultEngine = new BooleanTypeEngine();

                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                contextualEngines.put(ValidationContext.CREATE_RULE, defaultEngine);
                contextualOptionality.put(ValidationContext.CREATE_RULE, null);
                contextualEngines.put(ValidationContext.UPDATE_RULE, defaultEngine);
                contextualOptionality.put(ValidationContext.UPDATE_RULE, null);

                _generalInterest = new AttributeEngine<Attributes>(Attributes.generalInterest, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                // Unlike requestId, supersededBy keeps the backend id engine in create and update
                // and has no MUST_BE_NULL rule, so it may be supplied on creation.
                TypeEngine defaultEngine = new TypedefTypeEngine(BackendIdEngine.instance);

                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                contextualEngines.put(ValidationContext.CREATE_RULE, defaultEngine);
                contextualOptionality.put(ValidationContext.CREATE_RULE, null);
                contextualEngines.put(ValidationContext.UPDATE_RULE, defaultEngine);
                contextualOptionality.put(ValidationContext.UPDATE_RULE, null);

                _supersededBy = new AttributeEngine<Attributes>(Attributes.supersededBy, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        /**
         * Returns an empty instance, with all references null and every primitive null flag set.
         */
        public Response create()
        {
            return new Response();
        }

    }

}
