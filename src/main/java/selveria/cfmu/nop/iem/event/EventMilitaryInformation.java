package selveria.cfmu.nop.iem.event;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.SetTypeEngine;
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
import selveria.cfmu.portal.iem.StyledText;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Exchange-model class holding the military details of an event: two optional flight counts, two
 * optional sets and four optional styled-text blocks. Equality, copying, validation and deltas all
 * go through the shared Engine, one attribute engine per field, in the same field order
 * everywhere.
 */
public final class EventMilitaryInformation implements ModelClass         

{
    //-- Serializable support
    private static final long serialVersionUID = 1L;
    
    /** TypeId of this class. */
    public static final String TYPE_ID = "nop_event_EventMilitaryInformation";

    /**
     * Gets the type that can be serialised over the wire.
     * @return the type required by IEM
     */
    public String typeId()
    {
        return TYPE_ID;
    }
    
    /**
     * Gets the delta type.
     * @return the id by which to uniquely identify that object
     */
    public Object deltaId()
    {
        // The object itself serves as its delta identity, so deltas are matched by reference
        // rather than by field values.
        return this;
    }
    
    /**
     * Gets the type that can be serialised over the wire given an invoker.
     * An invoker is the class that invoked this request. It may by null.
     * @param invokerClass the type of the invoker or null 
     * @return the type required by IEM
     */
    public String typeId(Class<?> invokerClass)
        { return typeId(); }

    
    //-- Fields
    /**
     * Anticipated number of visual flight rules (VFR) flights as an integer number or NIL.
     */
    private int _vfrFlightCount;
    /**
     * The flag starts true, so a new object reports vfrFlightCount as unset until a setter runs.
     * The int beside it only counts when this flag is false.
     */
    private boolean _vfrFlightCountNull = true;
    /**
     * Anticipated number of instrument flight rules (IFR) & controlled visual flight rules (CVFR) flights as an integer number.
     */
    private int _ifrFlightCount;
    /**
     * Same rule as for vfrFlightCount: the count starts unset, and the flag, not the int value,
     * decides whether it is present.
     */
    private boolean _ifrFlightCountNull = true;
    /**
     * Set of flight level ranges to which the lower and the upper flight level and the vertical unit are associated.
This attribute may be used to indicate the anticipated or real flight levels or anticipated or real flight level categories by which the EVENT will be flown. More than one entry of this textual field may be filled.
     */
    private Set<FlightLevelRange> _usedFlightLevelRanges;
    private StyledText _airspaceReservations;
    /**
     * Indicate CDM flexibility to update or optimise regarding ATFCM aspects. (ATFCM, ATC, TACTICAL) None, some - what and who can give up additional delay.
     */
    private StyledText _cdmFlexibility;
    private StyledText _restrictionsApplying;
    /**
     * Indicate type of airspace users.
     */
    private StyledText _involvedParticipants;
    /**
     * Attachments for this Event.
     */
    private Set<Attachment> _attachments;
    //-- Mutators and accessors
    /**
     * @return Some hash code
     */
    @Override
    public int hashCode()
    {
        // Every instance hashes to 0. Equal objects therefore always share a hash code whatever
        // their fields hold, and that holds even after the fields change.
        int code = 0;
        return code;
    }
    
    @Override
    public final boolean equals(Object o)
    {
        // Only ComplexModelObject instances can be equal. Each call compares under a fresh IEM
        // equals context, so visit state never carries over between calls.
        return (o instanceof ComplexModelObject)
            ? deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM))
            : false;
    }

    /**
     * Sets _vfrFlightCount to the specified value.
     * @param _vfrFlightCount the new value
     */
    public void setVfrFlightCount(int _vfrFlightCount)
    {
        this._vfrFlightCount = _vfrFlightCount;
        // Any int, including 0 or a negative value, marks the count as set.
        _vfrFlightCountNull = false;
    }
    
    /**
     * Gets the value of _vfrFlightCount.
     * @return the value of _vfrFlightCount
     */
    public int getVfrFlightCount()
    {
        // An unset count is never returned as 0. Callers must check isVfrFlightCountNull first, or
        // this getter throws.
        if (_vfrFlightCountNull)
        {
            throw new UndefinedPrimitiveFieldException("vfrFlightCount");
        }

        return _vfrFlightCount;
    }
    
    /**
     * Sets the 'vfrFlightCount' attribute to be 'null'
     */
    public void setVfrFlightCountNull()
    {
        // Only the flag is cleared. The old int stays in the field but is ignored while the flag
        // is true.
        _vfrFlightCountNull = true;
    }
    
    /**
     * Tests whether the 'vfrFlightCount' attribute is 'null'
     * @return 'true' if 'vfrFlightCount' is 'null'
     */
    public boolean isVfrFlightCountNull()
    {
        return _vfrFlightCountNull;
    }
    /**
     * Sets _ifrFlightCount to the specified value.
     * @param _ifrFlightCount the new value
     */
    public void setIfrFlightCount(int _ifrFlightCount)
    {
        this._ifrFlightCount = _ifrFlightCount;
        // Any int, including 0 or a negative value, marks the count as set.
        _ifrFlightCountNull = false;
    }
    
    /**
     * Gets the value of _ifrFlightCount.
     * @return the value of _ifrFlightCount
     */
    public int getIfrFlightCount()
    {
        // An unset count is never returned as 0. Callers must check isIfrFlightCountNull first, or
        // this getter throws.
        if (_ifrFlightCountNull)
        {
            throw new UndefinedPrimitiveFieldException("ifrFlightCount");
        }

        return _ifrFlightCount;
    }
    
    /**
     * Sets the 'ifrFlightCount' attribute to be 'null'
     */
    public void setIfrFlightCountNull()
    {
        // Only the flag is cleared. The old int stays in the field but is ignored while the flag
        // is true.
        _ifrFlightCountNull = true;
    }
    
    /**
     * Tests whether the 'ifrFlightCount' attribute is 'null'
     * @return 'true' if 'ifrFlightCount' is 'null'
     */
    public boolean isIfrFlightCountNull()
    {
        return _ifrFlightCountNull;
    }
    /**
     * Sets _usedFlightLevelRanges to the specified value.
     * @param _usedFlightLevelRanges the new value
     */
    public void setUsedFlightLevelRanges(Set<FlightLevelRange> _usedFlightLevelRanges)
    {
        // The given set itself is stored, not a copy, so later changes the caller makes to it show
        // up in this object.
        this._usedFlightLevelRanges = _usedFlightLevelRanges;
    }
    
    /**
     * Gets the value of _usedFlightLevelRanges.
     * @return the value of _usedFlightLevelRanges
     */
    public Set<FlightLevelRange> getUsedFlightLevelRanges()
    {
        // The stored set itself is returned, and it may be null. Changes made through it alter
        // this object.
        return _usedFlightLevelRanges;
    }
    
    /**
     * Sets _airspaceReservations to the specified value.
     * @param _airspaceReservations the new value
     */
    public void setAirspaceReservations(StyledText _airspaceReservations)
    {
        this._airspaceReservations = _airspaceReservations;
    }
    
    /**
     * Gets the value of _airspaceReservations.
     * @return the value of _airspaceReservations
     */
    public StyledText getAirspaceReservations()
    {
        return _airspaceReservations;
    }
    
    /**
     * Sets _cdmFlexibility to the specified value.
     * @param _cdmFlexibility the new value
     */
    public void setCdmFlexibility(StyledText _cdmFlexibility)
    {
        this._cdmFlexibility = _cdmFlexibility;
    }
    
    /**
     * Gets the value of _cdmFlexibility.
     * @return the value of _cdmFlexibility
     */
    public StyledText getCdmFlexibility()
    {
        return _cdmFlexibility;
    }
    
    /**
     * Sets _restrictionsApplying to the specified value.
     * @param _restrictionsApplying the new value
     */
    public void setRestrictionsApplying(StyledText _restrictionsApplying)
    {
        this._restrictionsApplying = _restrictionsApplying;
    }
    
    /**
     * Gets the value of _restrictionsApplying.
     * @return the value of _restrictionsApplying
     */
    public StyledText getRestrictionsApplying()
    {
        return _restrictionsApplying;
    }
    
    /**
     * Sets _involvedParticipants to the specified value.
     * @param _involvedParticipants the new value
     */
    public void setInvolvedParticipants(StyledText _involvedParticipants)
    {
        this._involvedParticipants = _involvedParticipants;
    }
    
    /**
     * Gets the value of _involvedParticipants.
     * @return the value of _involvedParticipants
     */
    public StyledText getInvolvedParticipants()
    {
        return _involvedParticipants;
    }
    
    /**
     * Sets _attachments to the specified value.
     * @param _attachments the new value
     */
    public void setAttachments(Set<Attachment> _attachments)
    {
        // The given set itself is stored, not a copy. Null is accepted.
        this._attachments = _attachments;
    }
    
    /**
     * Gets the value of _attachments.
     * @return the value of _attachments
     */
    public Set<Attachment> getAttachments()
    {
        // The stored set itself is returned, and it may be null. Changes made through it alter
        // this object.
        return _attachments;
    }
    
    //-- Versioned Type validation
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});
    
    /**
     * Validate from the default validation context
     * @param role the role to validate for
     * @return null or a ClassTypeValidationError
     */
    @Override
    public final ClassTypeValidationError validate(String role)
    {
       // Validation without an explicit version checks against CURRENT_VERSION.
       return validate(role, CURRENT_VERSION);
    }
    
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }
    
    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    @Override
    public EventMilitaryInformation copy()
    {
        // Each copy uses a fresh IEM copy context. Shared or cyclic references are resolved only
        // within this one call.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // The same reference is always equal. Any object that is not an EventMilitaryInformation
        // is never equal unless it is that same reference.
        boolean equals = this == o;
        if (!equals && o instanceof EventMilitaryInformation)
        {
            EventMilitaryInformation that = (EventMilitaryInformation)o;
            // Each primitive count is compared together with its null flag, so the engine sees
            // both the value and whether it is set. The checks short-circuit at the first
            // attribute that differs.
            equals = Engine.instance._vfrFlightCount.deepEquals(_vfrFlightCount, _vfrFlightCountNull, that._vfrFlightCount, that._vfrFlightCountNull, context)
                && Engine.instance._ifrFlightCount.deepEquals(_ifrFlightCount, _ifrFlightCountNull, that._ifrFlightCount, that._ifrFlightCountNull, context)
                && Engine.instance._usedFlightLevelRanges.deepEquals(_usedFlightLevelRanges, that._usedFlightLevelRanges, context)
                && Engine.instance._airspaceReservations.deepEquals(_airspaceReservations, that._airspaceReservations, context)
                && Engine.instance._cdmFlexibility.deepEquals(_cdmFlexibility, that._cdmFlexibility, context)
                && Engine.instance._restrictionsApplying.deepEquals(_restrictionsApplying, that._restrictionsApplying, context)
                && Engine.instance._involvedParticipants.deepEquals(_involvedParticipants, that._involvedParticipants, context)
                && Engine.instance._attachments.deepEquals(_attachments, that._attachments, context);
        }
        return equals;
    }

    /**
     * Validates this object once per context; later visits reuse the stored result.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // The context remembers each object it has already validated. A second visit in the same
        // context returns the stored result instead of validating the object again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // The object is marked visited before its attributes are validated. A reference cycle
            // that leads back to this object then takes the visited branch instead of recursing
            // without end.
            context.setVisited(this);
            error = validateClass(context, version);
            // The result is stored even when it is null, so a later visit returns null for a valid
            // object.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // isSupportedBy always returns true, so no version error is raised here. Attribute errors
        // are still collected for the requested version.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            // The version is formatted with three components for the error text.
            error.setUnsupportedVersion(version.format(3));
        }
        // Attribute errors are collected even when the class version is unsupported, so a single
        // result reports both.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        // The list starts as null and is passed through each add call. The result of every call
        // must be reassigned, or errors from earlier attributes are lost.
        errors = AttributeEngine.add(errors, Engine.instance._vfrFlightCount.validate(_vfrFlightCount, _vfrFlightCountNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._ifrFlightCount.validate(_ifrFlightCount, _ifrFlightCountNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._usedFlightLevelRanges.validate(_usedFlightLevelRanges, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._airspaceReservations.validate(_airspaceReservations, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._cdmFlexibility.validate(_cdmFlexibility, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._restrictionsApplying.validate(_restrictionsApplying, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._involvedParticipants.validate(_involvedParticipants, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._attachments.validate(_attachments, context, version));
        return errors;
    }

    @Override
    public EventMilitaryInformation deepCopy(CopyContext context)
    {
        // The copy starts with both counts unset. deepCopyAttributes must then overwrite every
        // field, null flags included.
        EventMilitaryInformation copy = new EventMilitaryInformation();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(EventMilitaryInformation copy, CopyContext context)
    {
        // The primitive counts and their null flags are copied as pairs, so an unset count stays
        // unset in the copy.
        copy._vfrFlightCount = _vfrFlightCount;
        copy._vfrFlightCountNull = _vfrFlightCountNull;
        copy._ifrFlightCount = _ifrFlightCount;
        copy._ifrFlightCountNull = _ifrFlightCountNull;
        // The engine's deepCopy result is cast back to the field type, because the engine hands it
        // back without the generic type.
        copy._usedFlightLevelRanges = (Set)Engine.instance._usedFlightLevelRanges.deepCopy(_usedFlightLevelRanges, context);
        copy._airspaceReservations = (StyledText)Engine.instance._airspaceReservations.deepCopy(_airspaceReservations, context);
        copy._cdmFlexibility = (StyledText)Engine.instance._cdmFlexibility.deepCopy(_cdmFlexibility, context);
        copy._restrictionsApplying = (StyledText)Engine.instance._restrictionsApplying.deepCopy(_restrictionsApplying, context);
        copy._involvedParticipants = (StyledText)Engine.instance._involvedParticipants.deepCopy(_involvedParticipants, context);
        copy._attachments = (Set)Engine.instance._attachments.deepCopy(_attachments, context);
    }

    /**
     * Computes the delta against another object; null when there is no difference.
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
        // Visits are keyed by the pair (this, o), not by this object alone. The same object
        // compared against two different partners therefore gets two separate deltas.
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            // The pair is marked before any attributes are compared, so a cycle through nested
            // objects stops at this pair.
            context.setVisited(identityPair);
            // A missing counterpart yields a delta with only the null flag set: left FALSE for
            // this object, right TRUE for the absent one. No attributes are compared.
            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // This cast relies on the typeId check above; objects whose typeId equals TYPE_ID
                // are treated as this class.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((EventMilitaryInformation)o, context);
                // A null list means no attribute differs. The method then returns null, which
                // callers read as "no difference".
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are recorded against the pair.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(EventMilitaryInformation that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        // The policy lookup uses this class's TYPE_ID. With no policy, every attribute is compared
        // with its default algorithm. With a policy, only the attributes it lists are compared,
        // each with the algorithm the policy gives.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            // The null flag is turned into a null Integer so that "unset" and 0 stay distinct. For
            // example, unset on this side and 0 on the other gives a delta of left null and right
            // 0.
            deltas = AttributeEngine.add(deltas, Engine.instance._vfrFlightCount.delta(_vfrFlightCountNull ? null : Integer.valueOf(_vfrFlightCount), that._vfrFlightCountNull ? null : Integer.valueOf(that._vfrFlightCount), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._ifrFlightCount.delta(_ifrFlightCountNull ? null : Integer.valueOf(_ifrFlightCount), that._ifrFlightCountNull ? null : Integer.valueOf(that._ifrFlightCount), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._usedFlightLevelRanges.delta(_usedFlightLevelRanges, that._usedFlightLevelRanges, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._airspaceReservations.delta(_airspaceReservations, that._airspaceReservations, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._cdmFlexibility.delta(_cdmFlexibility, that._cdmFlexibility, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._restrictionsApplying.delta(_restrictionsApplying, that._restrictionsApplying, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._involvedParticipants.delta(_involvedParticipants, that._involvedParticipants, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._attachments.delta(_attachments, that._attachments, context));
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.vfrFlightCount))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.vfrFlightCount);
                deltas = AttributeEngine.add(deltas, Engine.instance._vfrFlightCount.delta(_vfrFlightCountNull ? null : Integer.valueOf(_vfrFlightCount), that._vfrFlightCountNull ? null : Integer.valueOf(that._vfrFlightCount), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.ifrFlightCount))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ifrFlightCount);
                deltas = AttributeEngine.add(deltas, Engine.instance._ifrFlightCount.delta(_ifrFlightCountNull ? null : Integer.valueOf(_ifrFlightCount), that._ifrFlightCountNull ? null : Integer.valueOf(that._ifrFlightCount), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.usedFlightLevelRanges))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.usedFlightLevelRanges);
                deltas = AttributeEngine.add(deltas, Engine.instance._usedFlightLevelRanges.delta(_usedFlightLevelRanges, that._usedFlightLevelRanges, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.airspaceReservations))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airspaceReservations);
                deltas = AttributeEngine.add(deltas, Engine.instance._airspaceReservations.delta(_airspaceReservations, that._airspaceReservations, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.cdmFlexibility))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cdmFlexibility);
                deltas = AttributeEngine.add(deltas, Engine.instance._cdmFlexibility.delta(_cdmFlexibility, that._cdmFlexibility, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.restrictionsApplying))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.restrictionsApplying);
                deltas = AttributeEngine.add(deltas, Engine.instance._restrictionsApplying.delta(_restrictionsApplying, that._restrictionsApplying, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.involvedParticipants))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.involvedParticipants);
                deltas = AttributeEngine.add(deltas, Engine.instance._involvedParticipants.delta(_involvedParticipants, that._involvedParticipants, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.attachments))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.attachments);
                deltas = AttributeEngine.add(deltas, Engine.instance._attachments.delta(_attachments, that._attachments, algorithm, context));
            }
        }
        return deltas;
    }
    
    /**
     * Enumeration of all the attributes in this class...
     */
    public enum Attributes  implements Versioned
    {
        
        /**
         * Anticipated number of visual flight rules (VFR) flights as an integer number or NIL.
         */
        vfrFlightCount,
        /**
         * Anticipated number of instrument flight rules (IFR) & controlled visual flight rules (CVFR) flights as an integer number.
         */
        ifrFlightCount,
        /**
         * Set of flight level ranges to which the lower and the upper flight level and the vertical unit are associated.
This attribute may be used to indicate the anticipated or real flight levels or anticipated or real flight level categories by which the EVENT will be flown. More than one entry of this textual field may be filled.
         */
        usedFlightLevelRanges,
        airspaceReservations,
        /**
         * Indicate CDM flexibility to update or optimise regarding ATFCM aspects. (ATFCM, ATC, TACTICAL) None, some - what and who can give up additional delay.
         */
        cdmFlexibility,
        restrictionsApplying,
        /**
         * Indicate type of airspace users.
         */
        involvedParticipants,
        /**
         * Attachments for this Event.
         */
        attachments;
        
        /**
         * Every attribute is accepted for every NM version.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    /**
     * The class is accepted for every NM version, so validateClass never adds an
     * unsupported-version error.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    
    public static final class Engine extends ClassEngine
    {
        /**
         * The single shared engine. Its flags say the class is not abstract and is final, which
         * matches the class declaration.
         */
        public static final Engine instance = new Engine(EventMilitaryInformation.class, false, true);

        public AttributeEngine<Attributes> _vfrFlightCount;
        public AttributeEngine<Attributes> _ifrFlightCount;
        public AttributeEngine<Attributes> _usedFlightLevelRanges;
        public AttributeEngine<Attributes> _airspaceReservations;
        public AttributeEngine<Attributes> _cdmFlexibility;
        public AttributeEngine<Attributes> _restrictionsApplying;
        public AttributeEngine<Attributes> _involvedParticipants;
        public AttributeEngine<Attributes> _attachments;

        /**
         * After this is complete, the constructor for instance can return.
         * @param type from the instance
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class)type, isAbstract, isFinal);
        }

        /**
         * Ensures that the engine is loaded.
         */
        @Override
        protected void initialise()
        {
            super.initialise();
            // One set of affecting contexts is shared by all eight attribute engines, so every
            // attribute sees the same set.
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            //-- vfrFlightCount
            {
                TypeEngine vfrFlightCountEngine = new IntTypeEngine(0, null, false, false);
                // The per-context engine and presence maps are left empty. This attribute
                // therefore uses the same type engine and presence in every validation context.
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> vfrFlightCountEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> vfrFlightCountOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _vfrFlightCount = new AttributeEngine(Attributes.vfrFlightCount, true, vfrFlightCountEngine, vfrFlightCountEngines, vfrFlightCountOptionality, affectingContexts);
            }
            //-- ifrFlightCount
            {
                TypeEngine ifrFlightCountEngine = new IntTypeEngine(0, null, false, false);
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> ifrFlightCountEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> ifrFlightCountOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _ifrFlightCount = new AttributeEngine(Attributes.ifrFlightCount, true, ifrFlightCountEngine, ifrFlightCountEngines, ifrFlightCountOptionality, affectingContexts);
            }
            //-- usedFlightLevelRanges
            {
                // The elements are checked through FlightLevelRange's engine, wrapped as an enum
                // type.
                TypeEngine usedFlightLevelRangesEngine = new SetTypeEngine(null, null, false, false, false, new EnumTypeEngine(FlightLevelRange.Engine.instance));
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> usedFlightLevelRangesEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> usedFlightLevelRangesOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _usedFlightLevelRanges = new AttributeEngine(Attributes.usedFlightLevelRanges, true, usedFlightLevelRangesEngine, usedFlightLevelRangesEngines, usedFlightLevelRangesOptionality, affectingContexts);
            }
            //-- airspaceReservations
            {
                // The styled-text fields each get their own ClassTypeEngine around StyledText's
                // shared engine.
                TypeEngine airspaceReservationsEngine = new ClassTypeEngine(StyledText.Engine.instance);
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> airspaceReservationsEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> airspaceReservationsOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _airspaceReservations = new AttributeEngine(Attributes.airspaceReservations, true, airspaceReservationsEngine, airspaceReservationsEngines, airspaceReservationsOptionality, affectingContexts);
            }
            //-- cdmFlexibility
            {
                TypeEngine cdmFlexibilityEngine = new ClassTypeEngine(StyledText.Engine.instance);
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> cdmFlexibilityEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> cdmFlexibilityOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _cdmFlexibility = new AttributeEngine(Attributes.cdmFlexibility, true, cdmFlexibilityEngine, cdmFlexibilityEngines, cdmFlexibilityOptionality, affectingContexts);
            }
            //-- restrictionsApplying
            {
                TypeEngine restrictionsApplyingEngine = new ClassTypeEngine(StyledText.Engine.instance);
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> restrictionsApplyingEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> restrictionsApplyingOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _restrictionsApplying = new AttributeEngine(Attributes.restrictionsApplying, true, restrictionsApplyingEngine, restrictionsApplyingEngines, restrictionsApplyingOptionality, affectingContexts);
            }
            //-- involvedParticipants
            {
                TypeEngine involvedParticipantsEngine = new ClassTypeEngine(StyledText.Engine.instance);
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> involvedParticipantsEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> involvedParticipantsOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _involvedParticipants = new AttributeEngine(Attributes.involvedParticipants, true, involvedParticipantsEngine, involvedParticipantsEngines, involvedParticipantsOptionality, affectingContexts);
            }
            //-- attachments
            {
                // Each attachment is checked, copied and compared through Attachment's engine,
                // wrapped as a class type.
                TypeEngine attachmentsEngine = new SetTypeEngine(null, null, false, false, false, new ClassTypeEngine(Attachment.Engine.instance));
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> attachmentsEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> attachmentsOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _attachments = new AttributeEngine(Attributes.attachments, true, attachmentsEngine, attachmentsEngines, attachmentsOptionality, affectingContexts);
            }

        }


        /**
         * @return a new instance of this class
         */
        @Override
        public EventMilitaryInformation create()
        {
            // A fresh instance has both counts unset and all object fields null.
            return new EventMilitaryInformation();
        }
    }

}
