/*
 * Holds one record of twelve attributes: two plain strings, two nested model objects, two enums,
 * two string arrays, and four primitives (three booleans and a long). Each primitive is paired
 * with a flag that marks it as unset. Equality, validation, copying and delta computation each
 * walk the attributes in one fixed order and hand every value to the matching AttributeEngine held
 * by the shared Engine.instance singleton. Validation and delta record visited objects, or object
 * pairs, in their context so that shared or cyclic graphs are processed once and the stored result
 * is returned on a revisit. A ClassDeltaPolicy found in the delta context can limit which
 * attributes are compared and choose the algorithm for each.
 */
package selveria.cfmu.airspace.iem.fua;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.LongTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.DateTimePeriod;
import selveria.cfmu.aixm51.iem.FlightLevelRange;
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

/**
 * Primitive attributes cannot hold null, so each one has a companion boolean flag that starts
 * true, meaning unset. Setters clear the flag, getters throw while it is set, and equality,
 * validation, copy and delta all carry the flag along with the value.
 */
@SuppressWarnings({"all"})
public class CDROpeningClosure implements ModelClass
{
    private static final long serialVersionUID = 1;
    // The key passed to context.getPolicy in deltaAttributes and compared against o.typeId() in
    // delta; changing it breaks policy lookup and makes every existing instance look like a
    // different type.
    public static final String TYPE_ID = "airspace_fua_CDROpeningClosure";

    public String typeId()
    {
        return TYPE_ID;
    }

    // The object itself serves as its delta identity, so deltas match instances by reference
    // rather than by any key attribute.
    public Object deltaId()
    {
        return this;
    }

    // The invoker class is ignored; every caller gets the same TYPE_ID.
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    public void setSegmentUUID(String segmentUUID)
    {
        _segmentUUID = segmentUUID;
    }

    public String getSegmentUUID()
    {
        return _segmentUUID;
    }

    public void setFlRange(FlightLevelRange flRange)
    {
        _flRange = flRange;
    }

    public FlightLevelRange getFlRange()
    {
        return _flRange;
    }

    public void setPeriod(DateTimePeriod period)
    {
        _period = period;
    }

    public DateTimePeriod getPeriod()
    {
        return _period;
    }

    public void setRemark(String remark)
    {
        _remark = remark;
    }

    public String getRemark()
    {
        return _remark;
    }

    public void setCategory(CDRCategory category)
    {
        _category = category;
    }

    public CDRCategory getCategory()
    {
        return _category;
    }

    // Assigning a value also clears the unset flag, so a value set here is visible to
    // getExcludeFromPublication and is no longer treated as absent.
    public void setExcludeFromPublication(boolean excludeFromPublication)
    {
        _excludeFromPublication = excludeFromPublication;
        _excludeFromPublicationNull = false;
    }

    // Throws rather than returning the default false, so callers must check
    // isExcludeFromPublicationNull first when the value may never have been set.
    public boolean getExcludeFromPublication()
    {
        if (_excludeFromPublicationNull)
        {
            throw new UndefinedPrimitiveFieldException("excludeFromPublication");
        }
        return _excludeFromPublication;
    }

    // Only raises the flag; the old boolean stays in the field, but every comparison and delta
    // ignores it while the flag is true.
    public void setExcludeFromPublicationNull()
    {
        _excludeFromPublicationNull = true;
    }

    public boolean isExcludeFromPublicationNull()
    {
        return _excludeFromPublicationNull;
    }

    // Clears _itemIdNull, so even 0 counts as a real value once it is set here.
    public void setItemId(long itemId)
    {
        _itemId = itemId;
        _itemIdNull = false;
    }

    // With the flag set (the initial state) this throws UndefinedPrimitiveFieldException instead
    // of returning the field's default 0.
    public long getItemId()
    {
        if (_itemIdNull)
        {
            throw new UndefinedPrimitiveFieldException("itemId");
        }
        return _itemId;
    }

    // The stored long is kept but hidden; calling setItemId again later makes it visible with the
    // new value.
    public void setItemIdNull()
    {
        _itemIdNull = true;
    }

    public boolean isItemIdNull()
    {
        return _itemIdNull;
    }

    // Like the other primitive setters, storing a value also marks the attribute as present.
    public void setConfirmed(boolean confirmed)
    {
        _confirmed = confirmed;
        _confirmedNull = false;
    }

    // Throws while unset, so reading it on a fresh instance from Engine.create fails until
    // setConfirmed is called.
    public boolean getConfirmed()
    {
        if (_confirmedNull)
        {
            throw new UndefinedPrimitiveFieldException("confirmed");
        }
        return _confirmed;
    }

    public void setConfirmedNull()
    {
        _confirmedNull = true;
    }

    public boolean isConfirmedNull()
    {
        return _confirmedNull;
    }

    public void setStatus(CDRStatus status)
    {
        _status = status;
    }

    public CDRStatus getStatus()
    {
        return _status;
    }

    // Stores the caller's array reference directly; later changes to that array show through this
    // object until copy makes an engine-driven copy.
    public void setIrUUIDs(String[] irUUIDs)
    {
        _irUUIDs = irUUIDs;
    }

    public String[] getIrUUIDs()
    {
        return _irUUIDs;
    }

    // Same direct reference handling as setIrUUIDs.
    public void setSrcRsaUUIDs(String[] srcRsaUUIDs)
    {
        _srcRsaUUIDs = srcRsaUUIDs;
    }

    public String[] getSrcRsaUUIDs()
    {
        return _srcRsaUUIDs;
    }

    // Sets the value and marks p3 present; setP3Null reverses only the flag.
    public void setP3(boolean p3)
    {
        _p3 = p3;
        _p3Null = false;
    }

    // Throws while unset, in the same way as the other primitive getters.
    public boolean getP3()
    {
        if (_p3Null)
        {
            throw new UndefinedPrimitiveFieldException("p3");
        }
        return _p3;
    }

    public void setP3Null()
    {
        _p3Null = true;
    }

    public boolean isP3Null()
    {
        return _p3Null;
    }

    // Names each attribute so a ClassDeltaPolicy can select it and so each AttributeEngine knows
    // which attribute it serves.
    public enum Attributes implements Versioned
    {
        segmentUUID,

        flRange,

        period,

        remark,

        category,

        excludeFromPublication,

        itemId,

        confirmed,

        status,

        irUUIDs,

        srcRsaUUIDs,

        p3;

        /**
         * Every attribute answers true for any version, so no attribute is version-gated here.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }

    }

    // Returns the constant 0 for every instance, which keeps hashCode consistent with equals
    // however deepEquals compares the attributes.
    public int hashCode()
    {
        int code = 0;

        return code;
    }

    // Only ComplexModelObject arguments are compared; anything else, including null, is unequal
    // without calling deepEquals, which gets a fresh IEM EqualsContext.
    public final boolean equals(Object o)
    {
        return (o instanceof ComplexModelObject)
                ? deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM))
                : false;
    }

    // Identity gives true at once; a non-CDROpeningClosure gives false. Otherwise the && chain
    // compares the attributes in declaration order and stops at the first mismatch, so the later
    // engines never run.
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = this == o;

        if (!equals && (o instanceof CDROpeningClosure))
        {
            final CDROpeningClosure that = (CDROpeningClosure) o;
            // Primitive attributes pass both value and unset flag, so the engine can treat two
            // unset values as equal even when the hidden stored values differ. The trailing true
            // only ends the chain.
            equals =
                    Engine.instance._segmentUUID.deepEquals(_segmentUUID, that._segmentUUID, context) &&
                    Engine.instance._flRange.deepEquals(_flRange, that._flRange, context) &&
                    Engine.instance._period.deepEquals(_period, that._period, context) &&
                    Engine.instance._remark.deepEquals(_remark, that._remark, context) &&
                    Engine.instance._category.deepEquals(_category, that._category, context) &&
                    Engine.instance._excludeFromPublication.deepEquals(_excludeFromPublication, _excludeFromPublicationNull, that._excludeFromPublication, that._excludeFromPublicationNull, context) &&
                    Engine.instance._itemId.deepEquals(_itemId, _itemIdNull, that._itemId, that._itemIdNull, context) &&
                    Engine.instance._confirmed.deepEquals(_confirmed, _confirmedNull, that._confirmed, that._confirmedNull, context) &&
                    Engine.instance._status.deepEquals(_status, that._status, context) &&
                    Engine.instance._irUUIDs.deepEquals(_irUUIDs, that._irUUIDs, context) &&
                    Engine.instance._srcRsaUUIDs.deepEquals(_srcRsaUUIDs, that._srcRsaUUIDs, context) &&
                    Engine.instance._p3.deepEquals(_p3, _p3Null, that._p3, that._p3Null, context) &&
                    true;
        }

        return equals;
    }

    // The version used by the validate overloads that take no version; it is built once from the
    // three numbers 24, 0, 0.
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]
                                                                            { 24, 0, 0 });

    // Short form: validates against CURRENT_VERSION in the DEFAULT validation context for the
    // given role.
    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    // Builds an IEM ValidateContext for the role and delegates, so each call starts with no
    // visited objects.
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    // Memoises by object: the first visit marks this object before validateClass runs, so a nested
    // path that reaches it again takes the wasVisited branch instead of recursing forever. The
    // result is stored afterwards, and later visits return that stored error.
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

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

    // isSupportedBy always returns true in this class, so the unsupported-version error is made
    // only if a subclass overrides it. Attribute errors are always gathered, and the combined
    // result comes from ClassTypeEngine.add.
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        if (!this.isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // Attribute checks run even when the version is unsupported, so both kinds of error can
        // show up in one result.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // No element-level or keyed error lists exist for this type, so both are passed as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    // errors begins as null and is threaded through AttributeEngine.add twelve times, always in
    // declaration order, so the error list follows that order.
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._segmentUUID.validate(_segmentUUID, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._flRange.validate(_flRange, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._period.validate(_period, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._remark.validate(_remark, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._category.validate(_category, context, version));
        // Primitive attributes hand over their unset flag as well, so the engine can judge
        // presence by the flag rather than the raw value.
        errors = AttributeEngine.add(errors, Engine.instance._excludeFromPublication.validate(_excludeFromPublication, _excludeFromPublicationNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._itemId.validate(_itemId, _itemIdNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._confirmed.validate(_confirmed, _confirmedNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._status.validate(_status, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._irUUIDs.validate(_irUUIDs, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._srcRsaUUIDs.validate(_srcRsaUUIDs, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._p3.validate(_p3, _p3Null, context, version));

        return errors;
    }

    // Starts a fresh IEM CopyContext, so each top-level copy tracks its own shared or cyclic
    // references.
    public CDROpeningClosure copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    // Builds an empty instance, whose primitive flags start as unset, and lets deepCopyAttributes
    // overwrite every field from this one.
    public CDROpeningClosure deepCopy(CopyContext context)
    {
        CDROpeningClosure copy = new CDROpeningClosure();

        deepCopyAttributes(copy, context);

        return copy;
    }

    // Reference-typed attributes go through their engines, which receive the shared context;
    // primitive values and their unset flags are copied as they are. The flags must be copied too,
    // or the copy would read as unset even where this object has a value.
    protected void deepCopyAttributes(CDROpeningClosure copy, CopyContext context)
    {
        copy._segmentUUID = (String) Engine.instance._segmentUUID.deepCopy(_segmentUUID, context);
        copy._flRange = (FlightLevelRange) Engine.instance._flRange.deepCopy(_flRange, context);
        copy._period = (DateTimePeriod) Engine.instance._period.deepCopy(_period, context);
        copy._remark = (String) Engine.instance._remark.deepCopy(_remark, context);
        copy._category = (CDRCategory) Engine.instance._category.deepCopy(_category, context);
        copy._excludeFromPublication = _excludeFromPublication;
        copy._excludeFromPublicationNull = _excludeFromPublicationNull;
        copy._itemId = _itemId;
        copy._itemIdNull = _itemIdNull;
        copy._confirmed = _confirmed;
        copy._confirmedNull = _confirmedNull;
        copy._status = (CDRStatus) Engine.instance._status.deepCopy(_status, context);
        copy._irUUIDs = (String[]) Engine.instance._irUUIDs.deepCopy(_irUUIDs, context);
        copy._srcRsaUUIDs = (String[]) Engine.instance._srcRsaUUIDs.deepCopy(_srcRsaUUIDs, context);
        copy._p3 = _p3;
        copy._p3Null = _p3Null;
    }

    // Convenience form that starts a fresh IEM DeltaContext.
    public final ClassTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    // Compares this (left) with o (right). The identity pair is marked visited before any work so
    // that cycles back to the same pair return early. A delta stored for the pair is returned on a
    // revisit.
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null; // represents the delta

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            // A null o yields a nullDelta going from FALSE (left present) to TRUE (right null); no
            // attributes are compared.
            if (o == null)
            { // object deleted
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!(typeId().equals(o.typeId())))
            { // class instances not compatible
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            { // this and o are both type TYPE_ID
                // The cast relies on the type id check above; both are now treated as
                // CDROpeningClosure.
                CDROpeningClosure that = (CDROpeningClosure) o;
                List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);

                // A null attribute list leaves delta null, so the caller gets null and nothing is
                // stored below for this pair.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The list is copied into an array of exactly its size, keeping attribute
                    // order.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored; a revisit of a pair that produced null finds no
            // stored detail from this method.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    // Without a policy for TYPE_ID, all twelve attributes are compared with each engine's default
    // algorithm. With a policy, only the attributes it contains are compared, each with the
    // algorithm it names. Either way the order stays fixed.
    protected List<AttributeDelta> deltaAttributes(CDROpeningClosure that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;

        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(CDROpeningClosure.TYPE_ID);
        if(classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._segmentUUID.delta(_segmentUUID, that._segmentUUID, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._flRange.delta(_flRange, that._flRange, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._period.delta(_period, that._period, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._remark.delta(_remark, that._remark, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._category.delta(_category, that._category, context));
            // Unset primitives are boxed as null and set ones as their value. For example, an
            // unset itemId on the left against itemId 7 on the right becomes delta(null, 7L),
            // which shows a presence change rather than 0 versus 7.
            deltas = AttributeEngine.add(deltas, Engine.instance._excludeFromPublication.delta(_excludeFromPublicationNull ? null : Boolean.valueOf(_excludeFromPublication), that._excludeFromPublicationNull ? null : Boolean.valueOf(that._excludeFromPublication), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._itemId.delta(_itemIdNull ? null : Long.valueOf(_itemId), that._itemIdNull ? null : Long.valueOf(that._itemId), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._confirmed.delta(_confirmedNull ? null : Boolean.valueOf(_confirmed), that._confirmedNull ? null : Boolean.valueOf(that._confirmed), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._status.delta(_status, that._status, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._irUUIDs.delta(_irUUIDs, that._irUUIDs, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._srcRsaUUIDs.delta(_srcRsaUUIDs, that._srcRsaUUIDs, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._p3.delta(_p3Null ? null : Boolean.valueOf(_p3), that._p3Null ? null : Boolean.valueOf(that._p3), context));

        }
        else
{
            // Attributes missing from the policy are skipped entirely and add nothing to deltas.
            if(classPolicy.containsAttribute(Attributes.segmentUUID))
    {
        // The algorithm is looked up per attribute, so one policy can mix algorithms across
        // attributes.
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.segmentUUID);
        deltas = AttributeEngine.add(deltas, Engine.instance._segmentUUID.delta(_segmentUUID, that._segmentUUID, algorithm, context));

    }
    if(classPolicy.containsAttribute(Attributes.flRange))
    {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flRange);
        deltas = AttributeEngine.add(deltas, Engine.instance._flRange.delta(_flRange, that._flRange, algorithm, context));

    }
    if(classPolicy.containsAttribute(Attributes.period))
    {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.period);
        deltas = AttributeEngine.add(deltas, Engine.instance._period.delta(_period, that._period, algorithm, context));

    }
    if(classPolicy.containsAttribute(Attributes.remark))
    {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.remark);
        deltas = AttributeEngine.add(deltas, Engine.instance._remark.delta(_remark, that._remark, algorithm, context));

    }
    if(classPolicy.containsAttribute(Attributes.category))
    {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.category);
        deltas = AttributeEngine.add(deltas, Engine.instance._category.delta(_category, that._category, algorithm, context));

    }
    if(classPolicy.containsAttribute(Attributes.excludeFromPublication))
    {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.excludeFromPublication);
        // Same null boxing for unset primitives as in the branch without a policy.
        deltas = AttributeEngine.add(deltas, Engine.instance._excludeFromPublication.delta(_excludeFromPublicationNull ? null : Boolean.valueOf(_excludeFromPublication), that._excludeFromPublicationNull ? null : Boolean.valueOf(that._excludeFromPublication), algorithm, context));

    }
    if(classPolicy.containsAttribute(Attributes.itemId))
    {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.itemId);
        deltas = AttributeEngine.add(deltas, Engine.instance._itemId.delta(_itemIdNull ? null : Long.valueOf(_itemId), that._itemIdNull ? null : Long.valueOf(that._itemId), algorithm, context));

    }
    if(classPolicy.containsAttribute(Attributes.confirmed))
    {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.confirmed);
        deltas = AttributeEngine.add(deltas, Engine.instance._confirmed.delta(_confirmedNull ? null : Boolean.valueOf(_confirmed), that._confirmedNull ? null : Boolean.valueOf(that._confirmed), algorithm, context));

    }
    if(classPolicy.containsAttribute(Attributes.status))
    {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.status);
        deltas = AttributeEngine.add(deltas, Engine.instance._status.delta(_status, that._status, algorithm, context));

    }
    if(classPolicy.containsAttribute(Attributes.irUUIDs))
    {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.irUUIDs);
        deltas = AttributeEngine.add(deltas, Engine.instance._irUUIDs.delta(_irUUIDs, that._irUUIDs, algorithm, context));

    }
    if(classPolicy.containsAttribute(Attributes.srcRsaUUIDs))
    {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.srcRsaUUIDs);
        deltas = AttributeEngine.add(deltas, Engine.instance._srcRsaUUIDs.delta(_srcRsaUUIDs, that._srcRsaUUIDs, algorithm, context));

    }
    if(classPolicy.containsAttribute(Attributes.p3))
    {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.p3);
        deltas = AttributeEngine.add(deltas, Engine.instance._p3.delta(_p3Null ? null : Boolean.valueOf(_p3), that._p3Null ? null : Boolean.valueOf(that._p3), algorithm, context));

    }
        }


        // May be null if no AttributeEngine.add call supplied a list; delta treats null as no
        // change.
        return deltas;
    }

    // Always true here; validateClass consults it before checking attributes.
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    private String _segmentUUID;

    private FlightLevelRange _flRange;

    private DateTimePeriod _period;

    private String _remark;

    private CDRCategory _category;

    private boolean _excludeFromPublication;
    // Starts true, so a new instance reports excludeFromPublication as unset until its setter
    // runs.
    private boolean _excludeFromPublicationNull = true;

    private long _itemId;
    // Starts true; until setItemId is called, getItemId throws and the delta treats the value as
    // null.
    private boolean _itemIdNull = true;

    private boolean _confirmed;
    // Starts true, so confirmed counts as absent by default.
    private boolean _confirmedNull = true;

    private CDRStatus _status;

    private String[] _irUUIDs;

    private String[] _srcRsaUUIDs;

    private boolean _p3;
    // Starts true, like the other primitive unset flags.
    private boolean _p3Null = true;

    // Holds one AttributeEngine per attribute; the instance methods above reach them through the
    // static instance field.
    public static class Engine extends ClassEngine
    {
        /**
         * The single shared engine; it is built as neither abstract nor final.
         */
        public static final Engine instance = new Engine(CDROpeningClosure.class, false, false);

        /**
         * All twelve attribute engine fields are assigned only in initialise and stay null until
         * it has run.
         */
        public AttributeEngine<Attributes> _segmentUUID;

        public AttributeEngine<Attributes> _flRange;

        public AttributeEngine<Attributes> _period;

        public AttributeEngine<Attributes> _remark;

        public AttributeEngine<Attributes> _category;

        public AttributeEngine<Attributes> _excludeFromPublication;

        public AttributeEngine<Attributes> _itemId;

        public AttributeEngine<Attributes> _confirmed;

        public AttributeEngine<Attributes> _status;

        public AttributeEngine<Attributes> _irUUIDs;

        public AttributeEngine<Attributes> _srcRsaUUIDs;

        public AttributeEngine<Attributes> _p3;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Calls super.initialise() first, then builds each attribute engine in its own block from
         * a default type engine and two empty contextual maps. The one affectingContexts set is
         * shared by all twelve AttributeEngines.
         */
        protected void initialise()
        {
            super.initialise();
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            {
                // A string engine with every constraint argument null or false.
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                // The second argument is false for segmentUUID, flRange, period and status, and
                // true for the other eight attributes.
                _segmentUUID = new AttributeEngine(Attributes.segmentUUID, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                // A nested class attribute delegates to the nested type's own engine singleton.
                TypeEngine defaultEngine = new ClassTypeEngine(FlightLevelRange.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _flRange = new AttributeEngine(Attributes.flRange, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                TypeEngine defaultEngine = new ClassTypeEngine(DateTimePeriod.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _period = new AttributeEngine(Attributes.period, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _remark = new AttributeEngine(Attributes.remark, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                // An enum attribute wraps the enum's engine singleton.
                TypeEngine defaultEngine = new EnumTypeEngine(CDRCategory.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _category = new AttributeEngine(Attributes.category, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                TypeEngine defaultEngine = new BooleanTypeEngine();
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _excludeFromPublication = new AttributeEngine(Attributes.excludeFromPublication, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                // A long engine with no bounds given (null, null).
                TypeEngine defaultEngine = new LongTypeEngine(null, null, false, false);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _itemId = new AttributeEngine(Attributes.itemId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                TypeEngine defaultEngine = new BooleanTypeEngine();
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _confirmed = new AttributeEngine(Attributes.confirmed, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                TypeEngine defaultEngine = new EnumTypeEngine(CDRStatus.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _status = new AttributeEngine(Attributes.status, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                // Each element of the string array is handled by an unconstrained string engine
                // like the one for segmentUUID.
                TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
                        new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _irUUIDs = new AttributeEngine(Attributes.irUUIDs, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
                        new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _srcRsaUUIDs = new AttributeEngine(Attributes.srcRsaUUIDs, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                TypeEngine defaultEngine = new BooleanTypeEngine();
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _p3 = new AttributeEngine(Attributes.p3, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

        }

        /**
         * The new instance has every reference attribute null and every primitive flag set to
         * unset.
         */
        public CDROpeningClosure create()
        {
            return new CDROpeningClosure();
        }
    }
}
