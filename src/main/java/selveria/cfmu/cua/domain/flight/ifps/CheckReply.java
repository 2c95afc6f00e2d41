/*
 * Holds the reply to a check as an exchange-model data object with four object-valued attributes,
 * one array of message errors and five booleans, each boolean paired with a flag that marks it
 * undefined. Equality, copying, validation and delta computation do not compare fields directly.
 * Each of them delegates attribute by attribute to an AttributeEngine held by the nested Engine
 * singleton, whose initialise method builds one type engine per attribute. Validation and delta
 * record each visited object or object pair in their context, so a reply reached twice in one walk
 * is processed once and the stored details are reused. The Attributes enum names the attributes a
 * delta policy can select.
 */
package selveria.cfmu.cua.domain.flight.ifps;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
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
 * Every boolean attribute starts with its undefined flag raised and every object attribute starts
 * null, so a freshly created reply has no attribute defined until setters run.
 */
public class CheckReply
implements ModelClass
{
    private static final long serialVersionUID = 1L ;

    /**
     * Returned by typeId, used by deltaAttributes as the key for the delta policy lookup, and
     * compared by delta to decide whether the other object has the same type.
     */
    public static final String TYPE_ID = "_flight_ifps_CheckReply" ;

    /**
     * The boolean holds the value and the companion flag records whether it is defined. The flag
     * starts true, so getFinished throws until setFinished has been called.
     */
    private boolean _finished ;
    private boolean _finishedNull = true ;
    /**
     * May be null. The array engine built in Engine.initialise carries MessageError's class
     * engine, and copy, equality, validation and delta of this field all go through it.
     */
    private MessageError[] _errors ;
    private ProcessingQuestion _question ;
    private String _fpdKey ;
    private String _msgText ;
    /**
     * Same value-and-flag pair as finished; suspendable, ackForOriginator and hasAo4dProfile below
     * follow the same pattern.
     */
    private boolean _isPlottable ;
    private boolean _isPlottableNull = true ;
    private MessageSummary _info ;
    private boolean _suspendable ;
    private boolean _suspendableNull = true ;
    private boolean _ackForOriginator ;
    private boolean _ackForOriginatorNull = true ;
    private boolean _hasAo4dProfile ;
    private boolean _hasAo4dProfileNull = true ;


    @Override
	public String typeId()
    {
        return TYPE_ID ;
    }

    /**
     * The object itself serves as its delta identity, so two distinct replies with equal content
     * still have different identities.
     */
    public Object deltaId()
    {
        return this ;
    }

    /**
     * The invoking class is ignored; every caller gets TYPE_ID.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId() ;
    }

	/**
	 * Setting a value also clears the undefined flag, which is the only way to make getFinished
	 * return instead of throwing.
	 */
	public void setFinished(boolean finished)
    {
        this._finished = finished ;
        this._finishedNull = false ;
    }

    /**
     * Throws UndefinedPrimitiveFieldException instead of returning the stored false when the value
     * was never set or was reset by setFinishedNull.
     */
    public boolean getFinished()
    {
        if( this._finishedNull )
             throw new UndefinedPrimitiveFieldException( "finished" ) ;

        return this._finished ;
    }

    /**
     * Only the flag is raised and the old value stays in the field. The delta methods then pass
     * null for this attribute, while deepCopyAttributes still copies the hidden value together
     * with the raised flag.
     */
    public void setFinishedNull()
    {
        this._finishedNull = true ;
    }

    public boolean isFinishedNull()
    {
        return this._finishedNull ;
    }

	/**
	 * Stores the caller's array reference as given, so later changes to that array show through
	 * this reply.
	 */
	public void setErrors(MessageError[] errors)
    {
        this._errors = errors ;
    }

    public MessageError[] getErrors()
    {
        return this._errors ;
    }

	public void setQuestion(ProcessingQuestion question)
    {
        this._question = question ;
    }

    public ProcessingQuestion getQuestion()
    {
        return this._question ;
    }

	public void setFpdKey(String fpdKey)
    {
        this._fpdKey = fpdKey ;
    }

    public String getFpdKey()
    {
        return this._fpdKey ;
    }

	public void setMsgText(String msgText)
    {
        this._msgText = msgText ;
    }

    public String getMsgText()
    {
        return this._msgText ;
    }

	/**
	 * As with setFinished, defining the value clears the undefined flag.
	 */
	public void setIsPlottable(boolean isPlottable)
    {
        this._isPlottable = isPlottable ;
        this._isPlottableNull = false ;
    }

    /**
     * Throws when the value is undefined instead of returning the default false.
     */
    public boolean getIsPlottable()
    {
        if( this._isPlottableNull )
             throw new UndefinedPrimitiveFieldException( "isPlottable" ) ;

        return this._isPlottable ;
    }

    /**
     * Raises only the flag; the stored value is kept but treated as undefined by the delta
     * methods.
     */
    public void setIsPlottableNull()
    {
        this._isPlottableNull = true ;
    }

    public boolean isIsPlottableNull()
    {
        return this._isPlottableNull ;
    }

	public void setInfo(MessageSummary info)
    {
        this._info = info ;
    }

    public MessageSummary getInfo()
    {
        return this._info ;
    }

	/**
	 * Defining suspendable clears its flag, making getSuspendable return normally.
	 */
	public void setSuspendable(boolean suspendable)
    {
        this._suspendable = suspendable ;
        this._suspendableNull = false ;
    }

    public boolean getSuspendable()
    {
        if( this._suspendableNull )
             throw new UndefinedPrimitiveFieldException( "suspendable" ) ;

        return this._suspendable ;
    }

    public void setSuspendableNull()
    {
        this._suspendableNull = true ;
    }

    public boolean isSuspendableNull()
    {
        return this._suspendableNull ;
    }

	/**
	 * Defining ackForOriginator clears its flag, making getAckForOriginator return normally.
	 */
	public void setAckForOriginator(boolean ackForOriginator)
    {
        this._ackForOriginator = ackForOriginator ;
        this._ackForOriginatorNull = false ;
    }

    public boolean getAckForOriginator()
    {
        if( this._ackForOriginatorNull )
             throw new UndefinedPrimitiveFieldException( "ackForOriginator" ) ;

        return this._ackForOriginator ;
    }

    public void setAckForOriginatorNull()
    {
        this._ackForOriginatorNull = true ;
    }

    public boolean isAckForOriginatorNull()
    {
        return this._ackForOriginatorNull ;
    }

	/**
	 * Defining hasAo4dProfile clears its flag, making getHasAo4dProfile return normally.
	 */
	public void setHasAo4dProfile(boolean hasAo4dProfile)
    {
        this._hasAo4dProfile = hasAo4dProfile ;
        this._hasAo4dProfileNull = false ;
    }

    public boolean getHasAo4dProfile()
    {
        if( this._hasAo4dProfileNull )
             throw new UndefinedPrimitiveFieldException( "hasAo4dProfile" ) ;

        return this._hasAo4dProfile ;
    }

    public void setHasAo4dProfileNull()
    {
        this._hasAo4dProfileNull = true ;
    }

    public boolean isHasAo4dProfileNull()
    {
        return this._hasAo4dProfileNull ;
    }

    /**
     * Every instance hashes to 0. That keeps hashCode consistent with the deep equality below,
     * because equal replies always get equal codes whatever their fields hold.
     */
    @Override
	public int hashCode()
    {
        int code = 0 ;
        return code ;
    }

    /**
     * Declared final so subclasses keep this behaviour. Any ComplexModelObject is handed to
     * deepEquals with a fresh IEM equals context, and anything else, including null, is unequal
     * because instanceof fails.
     */
    @Override
	public final boolean equals(Object o)
    {
        if( o instanceof ComplexModelObject )
            return deepEquals( (ComplexModelObject) o, new EqualsContext( ExchangeModelType.IEM ) ) ;
        else
            return false ;
    }

    /**
     * One constant per attribute, in the order the fields are declared. deltaAttributes passes
     * these to a ClassDeltaPolicy to ask whether an attribute is compared and with which
     * algorithm.
     */
    public static enum Attributes implements Versioned
    {
        finished,
        errors,
        question,
        fpdKey,
        msgText,
        isPlottable,
        info,
        suspendable,
        ackForOriginator,
        hasAo4dProfile ;

        /**
         * Returns true for every version, so no attribute is limited to particular versions.
         */
        public boolean isSupportedBy( NMVersion version )
        {
            return true ;
        }
    }

    /**
     * Version used by the validate overloads that take no version, built from the component array
     * 24, 0, 0.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[] { 24, 0, 0 } ) ;

    /**
     * Delegates to the two-argument form with CURRENT_VERSION.
     */
    @Override
	public final ClassTypeValidationError validate( String role )
    {
        return validate( role, CURRENT_VERSION ) ;
    }

    /**
     * Starts a fresh IEM validation walk with ValidationContext.DEFAULT and the given role, so no
     * visited state carries over from earlier calls.
     */
    @Override
	public final ClassTypeValidationError validate( String role, NMVersion version )
    {
        return validate( new ValidateContext( ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role ), version ) ;
    }

    /**
     * Validates against CURRENT_VERSION in a caller-supplied context, which may already hold
     * visited objects from a larger walk.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Computes the delta against o in a fresh IEM delta context. A null result comes back when o
     * has the same type and deltaAttributes found no attribute deltas.
     */
    @Override
    public final ClassTypeDelta delta( ModelObject o )
    {
        return delta( o, new DeltaContext( ExchangeModelType.IEM ) ) ;
    }

    /**
     * Deep copy through a fresh IEM copy context; the return type is narrowed to CheckReply.
     */
    @Override
    public CheckReply copy()
    {
        return deepCopy( new CopyContext( ExchangeModelType.IEM ) ) ;
    }

    /**
     * The same reference short-circuits to true. Otherwise o must be a CheckReply and every
     * attribute must match under its attribute engine, checked in field order and stopping at the
     * first mismatch through &&. Each boolean is passed with its undefined flag, so the engine can
     * tell an undefined value from a stored false.
     */
    public boolean deepEquals( ComplexModelObject o, EqualsContext context )
    {
        boolean equals = this == o ;

        if( !equals && o instanceof CheckReply )
        {
            CheckReply that = (CheckReply) o ;
            equals = 
                Engine.instance._finished.deepEquals( this._finished, this._finishedNull, 
                    that._finished, that._finishedNull, context ) &&
                Engine.instance._errors.deepEquals( this._errors, that._errors, context ) &&
                Engine.instance._question.deepEquals( this._question, that._question, context ) &&
                Engine.instance._fpdKey.deepEquals( this._fpdKey, that._fpdKey, context ) &&
                Engine.instance._msgText.deepEquals( this._msgText, that._msgText, context ) &&
                Engine.instance._isPlottable.deepEquals( this._isPlottable, this._isPlottableNull, 
                    that._isPlottable, that._isPlottableNull, context ) &&
                Engine.instance._info.deepEquals( this._info, that._info, context ) &&
                Engine.instance._suspendable.deepEquals( this._suspendable, this._suspendableNull, 
                    that._suspendable, that._suspendableNull, context ) &&
                Engine.instance._ackForOriginator.deepEquals( this._ackForOriginator, this._ackForOriginatorNull, 
                    that._ackForOriginator, that._ackForOriginatorNull, context ) &&
                Engine.instance._hasAo4dProfile.deepEquals( this._hasAo4dProfile, this._hasAo4dProfileNull, 
                    that._hasAo4dProfile, that._hasAo4dProfileNull, context ) ;
        }

        return equals ;
    }

    /**
     * Memoised per context: a reply met again in the same walk, through shared or cyclic
     * references, returns the details stored for it instead of being validated again.
     */
    public ClassTypeValidationError validate( ValidateContext context, NMVersion version )
    {
        ClassTypeValidationError error = null ;
        if( context.wasVisited( this ) )
            error = (ClassTypeValidationError) context.getVisitedDetails( this ) ;
        else
        {
            // The object is marked visited before validateClass descends into child objects, so a
            // cycle leading back here finds the mark and does not recurse again.
            context.setVisited( this ) ;
            error = validateClass( context, version ) ;
            // The result is stored even when it is null, so a later visit returns that same
            // result.
            context.setVisitedDetails( this, error ) ;
        }

        return error ;
    }

    /**
     * Builds the class-level error from a possible version error plus the attribute errors
     * gathered by validateAttributes.
     */
    protected ClassTypeValidationError validateClass( ValidateContext context, NMVersion version )
    {
        ClassTypeValidationError error = null;
        // With this class's isSupportedBy, which returns true for every version, this branch
        // leaves error null.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // No element errors or keyed validation errors exist for this class, so both are passed to
        // ClassTypeEngine.add as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        ClassTypeValidationError validationError = ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return validationError;

    }

    /**
     * Each attribute engine validates its own field in field order. The list starts null and the
     * list returned by AttributeEngine.add replaces it after each step. Booleans are passed with
     * their undefined flags so the engine can apply the attribute's presence rules.
     */
    private List<AttributeValidationError> validateAttributes( ValidateContext context, NMVersion version )
    {
        List<AttributeValidationError> errors = null ;
        errors = AttributeEngine.add( errors, Engine.instance._finished.validate( this._finished, this._finishedNull, context, version ) ) ;
        errors = AttributeEngine.add( errors, Engine.instance._errors.validate( this._errors, context, version ) ) ;
        errors = AttributeEngine.add( errors, Engine.instance._question.validate( this._question, context, version ) ) ;
        errors = AttributeEngine.add( errors, Engine.instance._fpdKey.validate( this._fpdKey, context, version ) ) ;
        errors = AttributeEngine.add( errors, Engine.instance._msgText.validate( this._msgText, context, version ) ) ;
        errors = AttributeEngine.add( errors, Engine.instance._isPlottable.validate( this._isPlottable, this._isPlottableNull, context, version ) ) ;
        errors = AttributeEngine.add( errors, Engine.instance._info.validate( this._info, context, version ) ) ;
        errors = AttributeEngine.add( errors, Engine.instance._suspendable.validate( this._suspendable, this._suspendableNull, context, version ) ) ;
        errors = AttributeEngine.add( errors, Engine.instance._ackForOriginator.validate( this._ackForOriginator, this._ackForOriginatorNull, context, version ) ) ;
        errors = AttributeEngine.add( errors, Engine.instance._hasAo4dProfile.validate( this._hasAo4dProfile, this._hasAo4dProfileNull, context, version ) ) ;
        return errors ;
    }

    /**
     * Creates an empty reply and fills it through deepCopyAttributes, using one shared copy
     * context for all nested objects.
     */
    public CheckReply deepCopy(CopyContext context)
    {
        CheckReply copy = new CheckReply() ;
        deepCopyAttributes(copy, context) ;
        return copy;
    }

    /**
     * Primitive values and their undefined flags are copied by plain assignment, so an undefined
     * attribute stays undefined in the copy. Object-valued fields go through their attribute
     * engines with the shared context and are cast back to the field types.
     */
    protected void deepCopyAttributes( CheckReply copy, CopyContext context )
    {
        copy._finished = this._finished ;
        copy._finishedNull = this._finishedNull ;
        copy._errors = (MessageError[]) Engine.instance._errors.deepCopy( this._errors, context ) ;
        copy._question = (ProcessingQuestion) Engine.instance._question.deepCopy( this._question, context ) ;
        copy._fpdKey = (String) Engine.instance._fpdKey.deepCopy( this._fpdKey, context ) ;
        copy._msgText = (String) Engine.instance._msgText.deepCopy( this._msgText, context ) ;
        copy._isPlottable = this._isPlottable ;
        copy._isPlottableNull = this._isPlottableNull ;
        copy._info = (MessageSummary) Engine.instance._info.deepCopy( this._info, context ) ;
        copy._suspendable = this._suspendable ;
        copy._suspendableNull = this._suspendableNull ;
        copy._ackForOriginator = this._ackForOriginator ;
        copy._ackForOriginatorNull = this._ackForOriginatorNull ;
        copy._hasAo4dProfile = this._hasAo4dProfile ;
        copy._hasAo4dProfileNull = this._hasAo4dProfileNull ;
    }

    /**
     * Memoised per ordered pair of this object and o. The first visit decides among three cases: o
     * is null, o has a different type id, or the attributes are compared one by one.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // IdentityPair keys the pair of these two exact objects, so comparing the same two objects
        // again within one context reuses the stored result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // Marking the pair before comparing attributes stops a cyclic reference from recursing
            // back into this same comparison.
            context.setVisited(identityPair);
            if (o == null)
            {
                // A null o is reported as a null delta whose left side is FALSE and whose right
                // side is TRUE, with no attribute deltas attached.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId()))
            {
                // Differing type ids are reported as a single type id delta with this type on the
                // left and o's on the right; no attributes are compared.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else
            {
                // The cast relies on the type id match. Another class reporting the same TYPE_ID
                // would make it throw ClassCastException.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((CheckReply) o, context);
                // When deltaAttributes returns null, delta stays null and the two replies count as
                // having no difference.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are stored as details; a pair with no differences keeps just
            // its visited mark.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Without a policy for TYPE_ID, all ten attributes are compared with their default algorithms.
     * With a policy, only the attributes it contains are compared, each with the algorithm it
     * supplies. Undefined booleans are boxed to null, so for example an undefined finished on this
     * side against false on the other calls delta with null and FALSE.
     */
    protected List<AttributeDelta> deltaAttributes(CheckReply that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            // Field order here fixes the order of the attribute deltas in the array that delta
            // builds.
            deltas = AttributeEngine.add( deltas, Engine.instance._finished.delta( this._finishedNull ? null : this._finished, that._finishedNull ? null : that._finished, context ) ) ;
            deltas = AttributeEngine.add( deltas, Engine.instance._errors.delta( this._errors, that._errors, context ) ) ;
            deltas = AttributeEngine.add( deltas, Engine.instance._question.delta( this._question, that._question, context ) ) ;
            deltas = AttributeEngine.add( deltas, Engine.instance._fpdKey.delta( this._fpdKey, that._fpdKey, context ) ) ;
            deltas = AttributeEngine.add( deltas, Engine.instance._msgText.delta( this._msgText, that._msgText, context ) ) ;
            deltas = AttributeEngine.add( deltas, Engine.instance._isPlottable.delta( this._isPlottableNull ? null : this._isPlottable, that._isPlottableNull ? null : that._isPlottable, context ) ) ;
            deltas = AttributeEngine.add( deltas, Engine.instance._info.delta( this._info, that._info, context ) ) ;
            deltas = AttributeEngine.add( deltas, Engine.instance._suspendable.delta( this._suspendableNull ? null : this._suspendable, that._suspendableNull ? null : that._suspendable, context ) ) ;
            deltas = AttributeEngine.add( deltas, Engine.instance._ackForOriginator.delta( this._ackForOriginatorNull ? null : this._ackForOriginator, that._ackForOriginatorNull ? null : that._ackForOriginator, context ) ) ;
            deltas = AttributeEngine.add( deltas, Engine.instance._hasAo4dProfile.delta( this._hasAo4dProfileNull ? null : this._hasAo4dProfile, that._hasAo4dProfileNull ? null : that._hasAo4dProfile, context ) ) ;
        }
        else
        {
            // Attributes the policy omits are skipped entirely and can never appear in the result.
            if (classPolicy.containsAttribute(Attributes.finished))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.finished);
                deltas = AttributeEngine.add( deltas, Engine.instance._finished.delta( this._finishedNull ? null : this._finished, that._finishedNull ? null : that._finished, algorithm, context ) ) ;
            }

            if (classPolicy.containsAttribute(Attributes.errors))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.errors);
                deltas = AttributeEngine.add( deltas, Engine.instance._errors.delta( this._errors, that._errors, algorithm, context ) ) ;
            }

            if (classPolicy.containsAttribute(Attributes.question))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.question);
                deltas = AttributeEngine.add( deltas, Engine.instance._question.delta( this._question, that._question, algorithm, context ) ) ;
            }

            if (classPolicy.containsAttribute(Attributes.fpdKey))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fpdKey);
                deltas = AttributeEngine.add( deltas, Engine.instance._fpdKey.delta( this._fpdKey, that._fpdKey, algorithm, context ) ) ;
            }

            if (classPolicy.containsAttribute(Attributes.msgText))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.msgText);
                deltas = AttributeEngine.add( deltas, Engine.instance._msgText.delta( this._msgText, that._msgText, algorithm, context ) ) ;
            }

            if (classPolicy.containsAttribute(Attributes.isPlottable))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.isPlottable);
                deltas = AttributeEngine.add( deltas, Engine.instance._isPlottable.delta( this._isPlottableNull ? null : this._isPlottable, that._isPlottableNull ? null : that._isPlottable, algorithm, context ) ) ;
            }

            if (classPolicy.containsAttribute(Attributes.info))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.info);
                deltas = AttributeEngine.add( deltas, Engine.instance._info.delta( this._info, that._info, algorithm, context ) ) ;
            }

            if (classPolicy.containsAttribute(Attributes.suspendable))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.suspendable);
                deltas = AttributeEngine.add( deltas, Engine.instance._suspendable.delta( this._suspendableNull ? null : this._suspendable, that._suspendableNull ? null : that._suspendable, algorithm, context ) ) ;
            }

            if (classPolicy.containsAttribute(Attributes.ackForOriginator))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ackForOriginator);
                deltas = AttributeEngine.add( deltas, Engine.instance._ackForOriginator.delta( this._ackForOriginatorNull ? null : this._ackForOriginator, that._ackForOriginatorNull ? null : that._ackForOriginator, algorithm, context ) ) ;
            }

            if (classPolicy.containsAttribute(Attributes.hasAo4dProfile))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.hasAo4dProfile);
                deltas = AttributeEngine.add( deltas, Engine.instance._hasAo4dProfile.delta( this._hasAo4dProfileNull ? null : this._hasAo4dProfile, that._hasAo4dProfileNull ? null : that._hasAo4dProfile, algorithm, context ) ) ;
            }
        }

        return deltas;
    }

	/**
	 * Returns true for every version, so validateClass never records an unsupported-version error
	 * for this class.
	 */
	public boolean isSupportedBy(NMVersion version)
	{
		return true;
	}

    /**
     * Holds the per-attribute engines that CheckReply's equality, copy, validation and delta
     * methods reach through the static instance.
     */
    public static class Engine 
    extends ClassEngine<CheckReply>
    {
        /**
         * Built once when the class is loaded, with isAbstract and isFinal both false.
         */
        public static final Engine instance = new Engine(   CheckReply.class,   false,   false ) ;
        /**
         * The attribute engine fields stay null until initialise assigns them, so CheckReply's
         * delegating methods depend on initialise having run first.
         */
        public AttributeEngine<Attributes> _finished ;
        public AttributeEngine<Attributes> _errors ;
        public AttributeEngine<Attributes> _question ;
        public AttributeEngine<Attributes> _fpdKey ;
        public AttributeEngine<Attributes> _msgText ;
        public AttributeEngine<Attributes> _isPlottable ;
        public AttributeEngine<Attributes> _info ;
        public AttributeEngine<Attributes> _suspendable ;
        public AttributeEngine<Attributes> _ackForOriginator ;
        public AttributeEngine<Attributes> _hasAo4dProfile ;

        protected Engine( Class<?> type, boolean isAbstract, boolean isFinal )
        {
            // The raw Class cast lets the wildcard type pass to the superclass constructor.
            super( (Class) type, isAbstract, isFinal ) ;
        }

        @Override
        protected void initialise()
        {
            // Superclass initialisation runs before any attribute engine is built.
            super.initialise() ;

            // one set of affecting contexts is shared by all attributes
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts ;
            TypeEngine defaultEngine ;
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines ;
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality ;

            // Each attribute gets fresh, empty maps of contextual engines and optionality, so its
            // default engine and presence settings apply in every validation context.
            affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>() ;
            defaultEngine = new BooleanTypeEngine() ;
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>() ;
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>() ;
            // The same pattern repeats for each of the ten attributes: choose a default type
            // engine, create new empty maps, and build the AttributeEngine with the matching
            // Attributes constant.
            _finished = new AttributeEngine( Attributes.finished, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts ) ;
            
            // The array engine wraps a class engine for MessageError, so each element is handled
            // by MessageError's own engine.
            defaultEngine = new ArrayTypeEngine( null, null, false, false, false, false, 
                new ClassTypeEngine( MessageError.Engine.instance ) ) ;
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>() ;
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>() ;
            _errors = new AttributeEngine( Attributes.errors, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts ) ;
            
            // Nested ProcessingQuestion objects are handled by that class's engine singleton.
            defaultEngine = new ClassTypeEngine( ProcessingQuestion.Engine.instance ) ;
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>() ;
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>() ;
            _question = new AttributeEngine( Attributes.question, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts ) ;
            
            // fpdKey and msgText each get their own string engine with identical IEM settings.
            defaultEngine = new StringTypeEngine( ExchangeModelType.IEM, null, null, false, false, null, null ) ;
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>() ;
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>() ;
            _fpdKey = new AttributeEngine( Attributes.fpdKey, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts ) ;
            
            defaultEngine = new StringTypeEngine( ExchangeModelType.IEM, null, null, false, false, null, null ) ;
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>() ;
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>() ;
            _msgText = new AttributeEngine( Attributes.msgText, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts ) ;
            
            defaultEngine = new BooleanTypeEngine() ;
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>() ;
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>() ;
            _isPlottable = new AttributeEngine( Attributes.isPlottable, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts ) ;
            
            // Nested MessageSummary objects are handled by that class's engine singleton.
            defaultEngine = new ClassTypeEngine( MessageSummary.Engine.instance ) ;
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>() ;
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>() ;
            _info = new AttributeEngine( Attributes.info, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts ) ;
            
            defaultEngine = new BooleanTypeEngine() ;
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>() ;
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>() ;
            _suspendable = new AttributeEngine( Attributes.suspendable, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts ) ;
            
            defaultEngine = new BooleanTypeEngine() ;
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>() ;
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>() ;
            _ackForOriginator = new AttributeEngine( Attributes.ackForOriginator, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts ) ;
            
            defaultEngine = new BooleanTypeEngine() ;
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>() ;
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>() ;
            _hasAo4dProfile = new AttributeEngine( Attributes.hasAo4dProfile, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts ) ;
        }

        /**
         * Factory used by the engine framework; the returned reply has every boolean undefined and
         * every object attribute null.
         */
        @Override
        public CheckReply create()
        {
            return new CheckReply() ;
        }
    }
}
