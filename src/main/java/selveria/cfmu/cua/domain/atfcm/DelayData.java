package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * A model class holding fifteen int attributes, each of which can be unset. Equality, validation,
 * copying and deltas all run through the per-attribute engines in Engine.instance.
 */
public class DelayData implements ModelClass {

    private static final long serialVersionUID = 1;
    /**
     * The Type ID.
     */
    public final static String TYPE_ID = "_atfcm_DelayData";

    /**
     * Returns the Type ID of this type.
     *
     * @return The Type ID of this type, which is "_atfcm_DelayData" in this case.
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns the object ID used for delta computations.
     *
     * @return The object ID, which is this instance itself.
     */
    public Object deltaId() {
        // The instance itself is the delta identity, so deltas match objects by identity and not
        // by attribute values.
        return this;
    }

    /**
     * Returns the type ID of this type for the given invoker class.
     *
     * @param invokerClass The invoker class that is requiring the type ID.
     * @return The type ID, which is the same as the {@link DelayData#typeId()}
     * in this case.
     */
    public String typeId(Class<?> invokerClass) {
        // The invoker class is ignored; every caller gets the same TYPE_ID.
        return typeId();
    }

    /**
     * Validated through FlightRateEngine; unset until its setter is called.
     */
    private int _casaRegulatedTrafficDemand;
    /**
     * Every value field is paired with a Null flag that starts true, so a new instance has all
     * attributes undefined. The int beside a true flag carries no meaning, and every copy,
     * compare, validate and delta step passes both together.
     */
    private boolean _casaRegulatedTrafficDemandNull = true;

    /**
     * Sets the 'casaRegulatedTrafficDemand' attribute with a int value. This also sets
     * the "non-null" state of the 'casaRegulatedTrafficDemand' attribute.
     *
     * @param trafficDemand The value to set as the 'casaRegulatedTrafficDemand' attribute.
     */
    public void setCasaRegulatedTrafficDemand(int trafficDemand) {
        // Setting a value also marks the attribute as present, even for 0.
        this._casaRegulatedTrafficDemand = trafficDemand;
        _casaRegulatedTrafficDemandNull = false;
    }

    /**
     * Returns the int value associated with the 'casaRegulatedTrafficDemand' attribute.
     *
     * @return The int value associated with the 'casaRegulatedTrafficDemand' attribute.
     *         This is always a non-null value.
     */
    public int getCasaRegulatedTrafficDemand() {
        // Throwing keeps an unset attribute from being read as the field's default 0 or as a value
        // left behind by a set-null call.
        if (_casaRegulatedTrafficDemandNull) {
            throw new UndefinedPrimitiveFieldException("casaRegulatedTrafficDemand");
        }
        return _casaRegulatedTrafficDemand;
    }

    /**
     * Sets the 'casaRegulatedTrafficDemand' attribute to an empty (i.e. <code>null</code>)
     * value. The 'casaRegulatedTrafficDemand' attribute thus becomes a <b>null attribute</b>.
     */
    public void setCasaRegulatedTrafficDemandNull() {
        // Only the flag changes; the previous int stays in the field. The getter throws and the
        // delta code passes null while the flag is set, so the leftover value is not read through
        // those paths. It is still handed to deepEquals, validate and deepCopy together with the
        // flag.
        this._casaRegulatedTrafficDemandNull = true;
    }

    /**
     * Indicates if the 'casaRegulatedTrafficDemand' represents a <code>null</code> value.
     *
     * @return <code>true</code> if the 'casaRegulatedTrafficDemand' represents a <code>null</code>
     *         attribute; <code>false</code> otherwise.
     */
    public boolean isCasaRegulatedTrafficDemandNull() {
        return _casaRegulatedTrafficDemandNull;
    }

    /**
     * Validated through TimeElapsedEngine; unset until its setter is called.
     */
    private int _trafficDemandAverageDelay;
    private boolean _trafficDemandAverageDelayNull = true;

    /**
     * Sets the 'trafficDemandAverageDelay' attribute with a int value. This also sets
     * the "non-null" state of the 'trafficDemandAverageDelay' attribute.
     *
     * @param average The value to set as the 'trafficDemandAverageDelay' attribute.
     */
    public void setTrafficDemandAverageDelay(int average) {
        this._trafficDemandAverageDelay = average;
        _trafficDemandAverageDelayNull = false;
    }

    /**
     * Returns the int value associated with the 'trafficDemandAverageDelay' attribute.
     *
     * @return The int value associated with the 'trafficDemandAverageDelay' attribute.
     *         This is always a non-null value.
     */
    public int getTrafficDemandAverageDelay() {
        // This throws while unset, like every getter in this class; check
        // isTrafficDemandAverageDelayNull first when the value may be absent.
        if (_trafficDemandAverageDelayNull) {
            throw new UndefinedPrimitiveFieldException("trafficDemandAverageDelay");
        }
        return _trafficDemandAverageDelay;
    }

    /**
     * Sets the 'trafficDemandAverageDelay' attribute to an empty (i.e. <code>null</code>)
     * value. The 'trafficDemandAverageDelay' attribute thus becomes a <b>null attribute</b>.
     */
    public void setTrafficDemandAverageDelayNull() {
        this._trafficDemandAverageDelayNull = true;
    }

    /**
     * Indicates if the 'trafficDemandAverageDelay' represents a <code>null</code> value.
     *
     * @return <code>true</code> if the 'trafficDemandAverageDelay' represents a <code>null</code>
     *         attribute; <code>false</code> otherwise.
     */
    public boolean isTrafficDemandAverageDelayNull() {
        return _trafficDemandAverageDelayNull;
    }

    /**
     * Validated through FlightRateEngine; unset until its setter is called.
     */
    private int _casaRegulatedTrafficLoad;
    private boolean _casaRegulatedTrafficLoadNull = true;

    /**
     * Sets the 'casaRegulatedTrafficLoad' attribute with a int value. This also sets
     * the "non-null" state of the 'casaRegulatedTrafficLoad' attribute.
     *
     * @param trafficLoad The value to set as the 'casaRegulatedTrafficLoad' attribute.
     */
    public void setCasaRegulatedTrafficLoad(int trafficLoad) {
        this._casaRegulatedTrafficLoad = trafficLoad;
        _casaRegulatedTrafficLoadNull = false;
    }

    /**
     * Returns the int value associated with the 'casaRegulatedTrafficLoad' attribute.
     *
     * @return The int value associated with the 'casaRegulatedTrafficLoad' attribute.
     *         This is always a non-null value.
     */
    public int getCasaRegulatedTrafficLoad() {
        // This throws while unset; check isCasaRegulatedTrafficLoadNull first when the value may
        // be absent.
        if (_casaRegulatedTrafficLoadNull) {
            throw new UndefinedPrimitiveFieldException("casaRegulatedTrafficLoad");
        }
        return _casaRegulatedTrafficLoad;
    }

    /**
     * Sets the 'casaRegulatedTrafficLoad' attribute to an empty (i.e. <code>null</code>)
     * value. The 'casaRegulatedTrafficLoad' attribute thus becomes a <b>null attribute</b>.
     */
    public void setCasaRegulatedTrafficLoadNull() {
        this._casaRegulatedTrafficLoadNull = true;
    }

    /**
     * Indicates if the 'casaRegulatedTrafficLoad' represents a <code>null</code> value.
     *
     * @return <code>true</code> if the 'casaRegulatedTrafficLoad' represents a <code>null</code>
     *         attribute; <code>false</code> otherwise.
     */
    public boolean isCasaRegulatedTrafficLoadNull() {
        return _casaRegulatedTrafficLoadNull;
    }

    /**
     * Validated through TimeElapsedEngine; unset until its setter is called.
     */
    private int _generalAverageDelay;
    private boolean _generalAverageDelayNull = true;

    /**
     * Sets the 'generalAverageDelay' attribute with a int value. This also sets
     * the "non-null" state of the 'generalAverageDelay' attribute.
     *
     * @param average The value to set as the 'generalAverageDelay' attribute.
     */
    public void setGeneralAverageDelay(int average) {
        this._generalAverageDelay = average;
        _generalAverageDelayNull = false;
    }

    /**
     * Returns the int value associated with the 'generalAverageDelay' attribute.
     *
     * @return The int value associated with the 'generalAverageDelay' attribute.
     *         This is always a non-null value.
     */
    public int getGeneralAverageDelay() {
        if (_generalAverageDelayNull) {
            throw new UndefinedPrimitiveFieldException("generalAverageDelay");
        }
        return _generalAverageDelay;
    }

    /**
     * Sets the 'generalAverageDelay' attribute to an empty (i.e. <code>null</code>)
     * value. The 'generalAverageDelay' attribute thus becomes a <b>null attribute</b>.
     */
    public void setGeneralAverageDelayNull() {
        this._generalAverageDelayNull = true;
    }

    /**
     * Indicates if the 'generalAverageDelay' represents a <code>null</code> value.
     *
     * @return <code>true</code> if the 'generalAverageDelay' represents a <code>null</code>
     *         attribute; <code>false</code> otherwise.
     */
    public boolean isGeneralAverageDelayNull() {
        return _generalAverageDelayNull;
    }

    /**
     * Validated through FlightRateEngine; unset until its setter is called.
     */
    private int _delayedTrafficLoad;
    private boolean _delayedTrafficLoadNull = true;

    /**
     * Sets the 'delayedTrafficLoad' attribute with a int value. This also sets
     * the "non-null" state of the 'delayedTrafficLoad' attribute.
     *
     * @param trafficLoad The value to set as the 'delayedTrafficLoad' attribute.
     */
    public void setDelayedTrafficLoad(int trafficLoad) {
        this._delayedTrafficLoad = trafficLoad;
        _delayedTrafficLoadNull = false;
    }

    /**
     * Returns the int value associated with the 'delayedTrafficLoad' attribute.
     *
     * @return The int value associated with the 'delayedTrafficLoad' attribute.
     *         This is always a non-null value.
     */
    public int getDelayedTrafficLoad() {
        if (_delayedTrafficLoadNull) {
            throw new UndefinedPrimitiveFieldException("delayedTrafficLoad");
        }
        return _delayedTrafficLoad;
    }

    /**
     * Sets the 'delayedTrafficLoad' attribute to an empty (i.e. <code>null</code>)
     * value. The 'delayedTrafficLoad' attribute thus becomes a <b>null attribute</b>.
     */
    public void setDelayedTrafficLoadNull() {
        this._delayedTrafficLoadNull = true;
    }

    /**
     * Indicates if the 'delayedTrafficLoad' represents a <code>null</code> value.
     *
     * @return <code>true</code> if the 'delayedTrafficLoad' represents a <code>null</code>
     *         attribute; <code>false</code> otherwise.
     */
    public boolean isDelayedTrafficLoadNull() {
        return _delayedTrafficLoadNull;
    }

    /**
     * Validated through TimeElapsedEngine; unset until its setter is called.
     */
    private int _delayedTrafficAverageDelay;
    private boolean _delayedTrafficAverageDelayNull = true;

    /**
     * Sets the 'delayedTrafficAverageDelay' attribute with a int value. This also sets
     * the "non-null" state of the 'delayedTrafficAverageDelay' attribute.
     *
     * @param average The value to set as the 'delayedTrafficAverageDelay' attribute.
     */
    public void setDelayedTrafficAverageDelay(int average) {
        this._delayedTrafficAverageDelay = average;
        _delayedTrafficAverageDelayNull = false;
    }

    /**
     * Returns the int value associated with the 'delayedTrafficAverageDelay' attribute.
     *
     * @return The int value associated with the 'delayedTrafficAverageDelay' attribute.
     *         This is always a non-null value.
     */
    public int getDelayedTrafficAverageDelay() {
        if (_delayedTrafficAverageDelayNull) {
            throw new UndefinedPrimitiveFieldException("delayedTrafficAverageDelay");
        }
        return _delayedTrafficAverageDelay;
    }

    /**
     * Sets the 'delayedTrafficAverageDelay' attribute to an empty (i.e. <code>null</code>)
     * value. The 'delayedTrafficAverageDelay' attribute thus becomes a <b>null attribute</b>.
     */
    public void setDelayedTrafficAverageDelayNull() {
        this._delayedTrafficAverageDelayNull = true;
    }

    /**
     * Indicates if the 'delayedTrafficAverageDelay' represents a <code>null</code> value.
     *
     * @return <code>true</code> if the 'delayedTrafficAverageDelay' represents a <code>null</code>
     *         attribute; <code>false</code> otherwise.
     */
    public boolean isDelayedTrafficAverageDelayNull() {
        return _delayedTrafficAverageDelayNull;
    }

    /**
     * Validated through FlightRateEngine; unset until its setter is called.
     */
    private int _earlyFilerRegulatedTrafficLoad;
    private boolean _earlyFilerRegulatedTrafficLoadNull = true;

    /**
     * Sets the 'earlyFilerRegulatedTrafficLoad' attribute with a int value. This also sets
     * the "non-null" state of the 'earlyFilerRegulatedTrafficLoad' attribute.
     *
     * @param trafficLoad The value to set as the 'earlyFilerRegulatedTrafficLoad' attribute.
     */
    public void setEarlyFilerRegulatedTrafficLoad(int trafficLoad) {
        this._earlyFilerRegulatedTrafficLoad = trafficLoad;
        _earlyFilerRegulatedTrafficLoadNull = false;
    }

    /**
     * Returns the int value associated with the 'earlyFilerRegulatedTrafficLoad' attribute.
     *
     * @return The int value associated with the 'earlyFilerRegulatedTrafficLoad' attribute.
     *         This is always a non-null value.
     */
    public int getEarlyFilerRegulatedTrafficLoad() {
        if (_earlyFilerRegulatedTrafficLoadNull) {
            throw new UndefinedPrimitiveFieldException("earlyFilerRegulatedTrafficLoad");
        }
        return _earlyFilerRegulatedTrafficLoad;
    }

    /**
     * Sets the 'earlyFilerRegulatedTrafficLoad' attribute to an empty (i.e. <code>null</code>)
     * value. The 'earlyFilerRegulatedTrafficLoad' attribute thus becomes a <b>null attribute</b>.
     */
    public void setEarlyFilerRegulatedTrafficLoadNull() {
        this._earlyFilerRegulatedTrafficLoadNull = true;
    }

    /**
     * Indicates if the 'earlyFilerRegulatedTrafficLoad' represents a <code>null</code> value.
     *
     * @return <code>true</code> if the 'earlyFilerRegulatedTrafficLoad' represents a <code>null</code>
     *         attribute; <code>false</code> otherwise.
     */
    public boolean isEarlyFilerRegulatedTrafficLoadNull() {
        return _earlyFilerRegulatedTrafficLoadNull;
    }

    /**
     * Validated through TimeElapsedEngine; unset until its setter is called.
     */
    private int _earlyFilerGeneralAverageDelay;
    private boolean _earlyFilerGeneralAverageDelayNull = true;

    /**
     * Sets the 'earlyFilerGeneralAverageDelay' attribute with a int value. This also sets
     * the "non-null" state of the 'earlyFilerGeneralAverageDelay' attribute.
     *
     * @param averageDelay The value to set as the 'earlyFilerGeneralAverageDelay' attribute.
     */
    public void setEarlyFilerGeneralAverageDelay(int averageDelay) {
        this._earlyFilerGeneralAverageDelay = averageDelay;
        _earlyFilerGeneralAverageDelayNull = false;
    }

    /**
     * Returns the int value associated with the 'earlyFilerGeneralAverageDelay' attribute.
     *
     * @return The int value associated with the 'earlyFilerGeneralAverageDelay' attribute.
     *         This is always a non-null value.
     */
    public int getEarlyFilerGeneralAverageDelay() {
        if (_earlyFilerGeneralAverageDelayNull) {
            throw new UndefinedPrimitiveFieldException("earlyFilerGeneralAverageDelay");
        }
        return _earlyFilerGeneralAverageDelay;
    }

    /**
     * Sets the 'earlyFilerGeneralAverageDelay' attribute to an empty (i.e. <code>null</code>)
     * value. The 'earlyFilerGeneralAverageDelay' attribute thus becomes a <b>null attribute</b>.
     */
    public void setEarlyFilerGeneralAverageDelayNull() {
        this._earlyFilerGeneralAverageDelayNull = true;
    }

    /**
     * Indicates if the 'earlyFilerGeneralAverageDelay' represents a <code>null</code> value.
     *
     * @return <code>true</code> if the 'earlyFilerGeneralAverageDelay' represents a <code>null</code>
     *         attribute; <code>false</code> otherwise.
     */
    public boolean isEarlyFilerGeneralAverageDelayNull() {
        return _earlyFilerGeneralAverageDelayNull;
    }

    /**
     * Validated through FlightRateEngine; unset until its setter is called.
     */
    private int _lateFilerRegulatedTrafficLoad;
    private boolean _lateFilerRegulatedTrafficLoadNull = true;

    /**
     * Sets the 'lateFilerRegulatedTrafficLoad' attribute with a int value. This also sets
     * the "non-null" state of the 'lateFilerRegulatedTrafficLoad' attribute.
     *
     * @param trafficLoad The value to set as the 'lateFilerRegulatedTrafficLoad' attribute.
     */
    public void setLateFilerRegulatedTrafficLoad(int trafficLoad) {
        this._lateFilerRegulatedTrafficLoad = trafficLoad;
        _lateFilerRegulatedTrafficLoadNull = false;
    }

    /**
     * Returns the int value associated with the 'lateFilerRegulatedTrafficLoad' attribute.
     *
     * @return The int value associated with the 'lateFilerRegulatedTrafficLoad' attribute.
     *         This is always a non-null value.
     */
    public int getLateFilerRegulatedTrafficLoad() {
        if (_lateFilerRegulatedTrafficLoadNull) {
            throw new UndefinedPrimitiveFieldException("lateFilerRegulatedTrafficLoad");
        }
        return _lateFilerRegulatedTrafficLoad;
    }

    /**
     * Sets the 'lateFilerRegulatedTrafficLoad' attribute to an empty (i.e. <code>null</code>)
     * value. The 'lateFilerRegulatedTrafficLoad' attribute thus becomes a <b>null attribute</b>.
     */
    public void setLateFilerRegulatedTrafficLoadNull() {
        this._lateFilerRegulatedTrafficLoadNull = true;
    }

    /**
     * Indicates if the 'lateFilerRegulatedTrafficLoad' represents a <code>null</code> value.
     *
     * @return <code>true</code> if the 'lateFilerRegulatedTrafficLoad' represents a <code>null</code>
     *         attribute; <code>false</code> otherwise.
     */
    public boolean isLateFilerRegulatedTrafficLoadNull() {
        return _lateFilerRegulatedTrafficLoadNull;
    }

    /**
     * Validated through TimeElapsedEngine; unset until its setter is called.
     */
    private int _lateFilerGeneralAverageDelay;
    private boolean _lateFilerGeneralAverageDelayNull = true;

    /**
     * Sets the 'lateFilerGeneralAverageDelay' attribute with a int value. This also sets
     * the "non-null" state of the 'lateFilerGeneralAverageDelay' attribute.
     *
     * @param averageDelay The value to set as the 'lateFilerGeneralAverageDelay' attribute.
     */
    public void setLateFilerGeneralAverageDelay(int averageDelay) {
        this._lateFilerGeneralAverageDelay = averageDelay;
        _lateFilerGeneralAverageDelayNull = false;
    }

    /**
     * Returns the int value associated with the 'lateFilerGeneralAverageDelay' attribute.
     *
     * @return The int value associated with the 'lateFilerGeneralAverageDelay' attribute.
     *         This is always a non-null value.
     */
    public int getLateFilerGeneralAverageDelay() {
        if (_lateFilerGeneralAverageDelayNull) {
            throw new UndefinedPrimitiveFieldException("lateFilerGeneralAverageDelay");
        }
        return _lateFilerGeneralAverageDelay;
    }

    /**
     * Sets the 'lateFilerGeneralAverageDelay' attribute to an empty (i.e. <code>null</code>)
     * value. The 'lateFilerGeneralAverageDelay' attribute thus becomes a <b>null attribute</b>.
     */
    public void setLateFilerGeneralAverageDelayNull() {
        this._lateFilerGeneralAverageDelayNull = true;
    }

    /**
     * Indicates if the 'lateFilerGeneralAverageDelay' represents a <code>null</code> value.
     *
     * @return <code>true</code> if the 'lateFilerGeneralAverageDelay' represents a <code>null</code>
     *         attribute; <code>false</code> otherwise.
     */
    public boolean isLateFilerGeneralAverageDelayNull() {
        return _lateFilerGeneralAverageDelayNull;
    }

    /**
     * Validated through FlightRateEngine; unset until its setter is called.
     */
    private int _lateUpdaterRegulatedTrafficLoad;
    private boolean _lateUpdaterRegulatedTrafficLoadNull = true;

    /**
     * Sets the 'lateUpdaterRegulatedTrafficLoad' attribute with a int value. This also sets
     * the "non-null" state of the 'lateUpdaterRegulatedTrafficLoad' attribute.
     *
     * @param trafficLoad The value to set as the 'lateUpdaterRegulatedTrafficLoad' attribute.
     */
    public void setLateUpdaterRegulatedTrafficLoad(int trafficLoad) {
        this._lateUpdaterRegulatedTrafficLoad = trafficLoad;
        _lateUpdaterRegulatedTrafficLoadNull = false;
    }

    /**
     * Returns the int value associated with the 'lateUpdaterRegulatedTrafficLoad' attribute.
     *
     * @return The int value associated with the 'lateUpdaterRegulatedTrafficLoad' attribute.
     *         This is always a non-null value.
     */
    public int getLateUpdaterRegulatedTrafficLoad() {
        if (_lateUpdaterRegulatedTrafficLoadNull) {
            throw new UndefinedPrimitiveFieldException("lateUpdaterRegulatedTrafficLoad");
        }
        return _lateUpdaterRegulatedTrafficLoad;
    }

    /**
     * Sets the 'lateUpdaterRegulatedTrafficLoad' attribute to an empty (i.e. <code>null</code>)
     * value. The 'lateUpdaterRegulatedTrafficLoad' attribute thus becomes a <b>null attribute</b>.
     */
    public void setLateUpdaterRegulatedTrafficLoadNull() {
        this._lateUpdaterRegulatedTrafficLoadNull = true;
    }

    /**
     * Indicates if the 'lateUpdaterRegulatedTrafficLoad' represents a <code>null</code> value.
     *
     * @return <code>true</code> if the 'lateUpdaterRegulatedTrafficLoad' represents a <code>null</code>
     *         attribute; <code>false</code> otherwise.
     */
    public boolean isLateUpdaterRegulatedTrafficLoadNull() {
        return _lateUpdaterRegulatedTrafficLoadNull;
    }

    /**
     * Validated through TimeElapsedEngine; unset until its setter is called.
     */
    private int _lateUpdaterGeneralAverageDelay;
    private boolean _lateUpdaterGeneralAverageDelayNull = true;

    /**
     * Sets the 'lateUpdaterGeneralAverageDelay' attribute with a int value. This also sets
     * the "non-null" state of the 'lateUpdaterGeneralAverageDelay' attribute.
     *
     * @param averageDelay The value to set as the 'lateUpdaterGeneralAverageDelay' attribute.
     */
    public void setLateUpdaterGeneralAverageDelay(int averageDelay) {
        this._lateUpdaterGeneralAverageDelay = averageDelay;
        _lateUpdaterGeneralAverageDelayNull = false;
    }

    /**
     * Returns the int value associated with the 'lateUpdaterGeneralAverageDelay' attribute.
     *
     * @return The int value associated with the 'lateUpdaterGeneralAverageDelay' attribute.
     *         This is always a non-null value.
     */
    public int getLateUpdaterGeneralAverageDelay() {
        if (_lateUpdaterGeneralAverageDelayNull) {
            throw new UndefinedPrimitiveFieldException("lateUpdaterGeneralAverageDelay");
        }
        return _lateUpdaterGeneralAverageDelay;
    }

    /**
     * Sets the 'lateUpdaterGeneralAverageDelay' attribute to an empty (i.e. <code>null</code>)
     * value. The 'lateUpdaterGeneralAverageDelay' attribute thus becomes a <b>null attribute</b>.
     */
    public void setLateUpdaterGeneralAverageDelayNull() {
        this._lateUpdaterGeneralAverageDelayNull = true;
    }

    /**
     * Indicates if the 'lateUpdaterGeneralAverageDelay' represents a <code>null</code> value.
     *
     * @return <code>true</code> if the 'lateUpdaterGeneralAverageDelay' represents a <code>null</code>
     *         attribute; <code>false</code> otherwise.
     */
    public boolean isLateUpdaterGeneralAverageDelayNull() {
        return _lateUpdaterGeneralAverageDelayNull;
    }

    /**
     * Validated through TimeElapsedEngine like the delay attributes, not FlightRateEngine; unset
     * until its setter is called.
     */
    private int _standardDeviation;
    private boolean _standardDeviationNull = true;

    /**
     * Sets the 'standardDeviation' attribute with a int value. This also sets
     * the "non-null" state of the 'standardDeviation' attribute.
     *
     * @param deviation The value to set as the 'standardDeviation' attribute.
     */
    public void setStandardDeviation(int deviation) {
        this._standardDeviation = deviation;
        _standardDeviationNull = false;
    }

    /**
     * Returns the int value associated with the 'standardDeviation' attribute.
     *
     * @return The int value associated with the 'standardDeviation' attribute.
     *         This is always a non-null value.
     */
    public int getStandardDeviation() {
        // This throws while unset; check isStandardDeviationNull first when the value may be
        // absent.
        if (_standardDeviationNull) {
            throw new UndefinedPrimitiveFieldException("standardDeviation");
        }
        return _standardDeviation;
    }

    /**
     * Sets the 'standardDeviation' attribute to an empty (i.e. <code>null</code>)
     * value. The 'standardDeviation' attribute thus becomes a <b>null attribute</b>.
     */
    public void setStandardDeviationNull() {
        this._standardDeviationNull = true;
    }

    /**
     * Indicates if the 'standardDeviation' represents a <code>null</code> value.
     *
     * @return <code>true</code> if the 'standardDeviation' represents a <code>null</code>
     *         attribute; <code>false</code> otherwise.
     */
    public boolean isStandardDeviationNull() {
        return _standardDeviationNull;
    }

    /**
     * Validated through TimeElapsedEngine; unset until its setter is called.
     */
    private int _maximumDelay;
    private boolean _maximumDelayNull = true;

    /**
     * Sets the 'maximumDelay' attribute with a int value. This also sets
     * the "non-null" state of the 'maximumDelay' attribute.
     *
     * @param delay The value to set as the 'maximumDelay' attribute.
     */
    public void setMaximumDelay(int delay) {
        this._maximumDelay = delay;
        _maximumDelayNull = false;
    }

    /**
     * Returns the int value associated with the 'maximumDelay' attribute.
     *
     * @return The int value associated with the 'maximumDelay' attribute.
     *         This is always a non-null value.
     */
    public int getMaximumDelay() {
        if (_maximumDelayNull) {
            throw new UndefinedPrimitiveFieldException("maximumDelay");
        }
        return _maximumDelay;
    }

    /**
     * Sets the 'maximumDelay' attribute to an empty (i.e. <code>null</code>)
     * value. The 'maximumDelay' attribute thus becomes a <b>null attribute</b>.
     */
    public void setMaximumDelayNull() {
        this._maximumDelayNull = true;
    }

    /**
     * Indicates if the 'maximumDelay' represents a <code>null</code> value.
     *
     * @return <code>true</code> if the 'maximumDelay' represents a <code>null</code>
     *         attribute; <code>false</code> otherwise.
     */
    public boolean isMaximumDelayNull() {
        return _maximumDelayNull;
    }

    /**
     * Validated through TimeElapsedEngine; unset until its setter is called.
     */
    private int _totalDelay;
    private boolean _totalDelayNull = true;

    /**
     * Sets the 'totalDelay' attribute with a int value. This also sets
     * the "non-null" state of the 'totalDelay' attribute.
     *
     * @param delay The value to set as the 'totalDelay' attribute.
     */
    public void setTotalDelay(int delay) {
        this._totalDelay = delay;
        _totalDelayNull = false;
    }

    /**
     * Returns the int value associated with the 'totalDelay' attribute.
     *
     * @return The int value associated with the 'totalDelay' attribute.
     *         This is always a non-null value.
     */
    public int getTotalDelay() {
        // This throws while unset; check isTotalDelayNull first when the value may be absent.
        if (_totalDelayNull) {
            throw new UndefinedPrimitiveFieldException("totalDelay");
        }
        return _totalDelay;
    }

    /**
     * Sets the 'totalDelay' attribute to an empty (i.e. <code>null</code>)
     * value. The 'totalDelay' attribute thus becomes a <b>null attribute</b>.
     */
    public void setTotalDelayNull() {
        this._totalDelayNull = true;
    }

    /**
     * Indicates if the 'totalDelay' represents a <code>null</code> value.
     *
     * @return <code>true</code> if the 'totalDelay' represents a <code>null</code>
     *         attribute; <code>false</code> otherwise.
     */
    public boolean isTotalDelayNull() {
        return _totalDelayNull;
    }

    /**
     * See {@link selveria.cfmu.common.em.ComplexModelObject#hashCode()}.
     */
    public int hashCode() {
        // A constant code keeps hashCode consistent with equals whatever deepEquals decides,
        // because equal objects always get equal codes. Every instance hashes to 0.
        int code = 0;
        return code;
    }

    /**
     * See {@link selveria.cfmu.common.em.ComplexModelObject#equals(Object)}.
     */
    public final boolean equals(Object o) {
        // Any ComplexModelObject is accepted here, but deepEquals only compares attributes when
        // the other object is a DelayData. Any other type gives false, and null fails instanceof
        // and gives false. Comparison uses the IEM exchange model context.
        if (o instanceof ComplexModelObject) {
            return deepEquals(
                    (ComplexModelObject) o,
                    new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * The NM version used by the overloads that take no version. Both the role-only validate and
     * validate(ValidateContext) use it.
     */
    private static final NMVersion CURRENT_VERSION =
            NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Validates this instance for the given role against the current NM version.
     *
     * @param role The role this class instance is playing.
     * @return The validation error details or null if the validation was successful.
     */
    public final ClassTypeValidationError validate(String role) {
        // Validates with the default validation context against CURRENT_VERSION.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Validates this instance for the given role against the given NM version,
     * using the default validation context.
     *
     * @param role    The role this class instance is playing.
     * @param version The NM version to consider to perform the validation.
     * @return The validation error details or null if the validation was successful.
     */
    public final ClassTypeValidationError validate(String role,
                                                   NMVersion version) {
        return validate(
                new ValidateContext(ExchangeModelType.IEM,
                        ValidationContext.DEFAULT, role),
                version);
    }

    /**
     * See {@link ModelClass#validate(ValidateContext)}.
     * <p/>
     * Internally invokes the following method with a current NM version:
     * {@link DelayData#validate(ValidateContext, NMVersion)}.
     */
    public ClassTypeValidationError validate(ValidateContext context) {
        // Same as the two-argument form with CURRENT_VERSION, so the caller's context and its
        // visited cache are reused.
        return validate(context, CURRENT_VERSION);
    }

    /**
     * See {@link ModelObject#delta(ModelObject)}.
     * <p/>
     * Internally invokes the following method:
     * {@link DelayData#delta(ModelObject, DeltaContext)}.
     */
    public final ClassTypeDelta delta(ModelObject o) {
        // Uses a fresh IEM delta context, so nothing is cached between separate calls.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * See {@link ModelClass#copy()}.
     * <p/>
     * Internally invokes the following method:
     * {@link DelayData#deepCopy(CopyContext)}.
     */
    public DelayData copy() {
        // Uses a fresh IEM copy context for each call.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference is equal without looking at attributes.
        boolean equals = (this == o);
        // For null or a non-DelayData argument, equals stays false, unless it was the same
        // reference.
        if (!equals && (o instanceof DelayData)) {
            DelayData that = (DelayData) o;
            // The first attribute sets the result and each later one is chained with &&, so
            // comparison stops at the first differing attribute. Value and Null flag are passed
            // together, so the engine sees set versus unset as well as the value.
            equals = Engine.instance._casaRegulatedTrafficDemand.deepEquals(
                    _casaRegulatedTrafficDemand, _casaRegulatedTrafficDemandNull,
                    that._casaRegulatedTrafficDemand, that._casaRegulatedTrafficDemandNull,
                    context);
            equals = equals && Engine.instance._trafficDemandAverageDelay.deepEquals(
                    _trafficDemandAverageDelay, _trafficDemandAverageDelayNull,
                    that._trafficDemandAverageDelay, that._trafficDemandAverageDelayNull,
                    context);
            equals = equals && Engine.instance._casaRegulatedTrafficLoad.deepEquals(
                    _casaRegulatedTrafficLoad, _casaRegulatedTrafficLoadNull,
                    that._casaRegulatedTrafficLoad, that._casaRegulatedTrafficLoadNull,
                    context);
            equals = equals && Engine.instance._generalAverageDelay.deepEquals(
                    _generalAverageDelay, _generalAverageDelayNull,
                    that._generalAverageDelay, that._generalAverageDelayNull,
                    context);
            equals = equals && Engine.instance._delayedTrafficLoad.deepEquals(
                    _delayedTrafficLoad, _delayedTrafficLoadNull,
                    that._delayedTrafficLoad, that._delayedTrafficLoadNull,
                    context);
            equals = equals && Engine.instance._delayedTrafficAverageDelay.deepEquals(
                    _delayedTrafficAverageDelay, _delayedTrafficAverageDelayNull,
                    that._delayedTrafficAverageDelay, that._delayedTrafficAverageDelayNull,
                    context);
            equals = equals && Engine.instance._earlyFilerRegulatedTrafficLoad.deepEquals(
                    _earlyFilerRegulatedTrafficLoad, _earlyFilerRegulatedTrafficLoadNull,
                    that._earlyFilerRegulatedTrafficLoad, that._earlyFilerRegulatedTrafficLoadNull,
                    context);
            equals = equals && Engine.instance._earlyFilerGeneralAverageDelay.deepEquals(
                    _earlyFilerGeneralAverageDelay, _earlyFilerGeneralAverageDelayNull,
                    that._earlyFilerGeneralAverageDelay, that._earlyFilerGeneralAverageDelayNull,
                    context);
            equals = equals && Engine.instance._lateFilerRegulatedTrafficLoad.deepEquals(
                    _lateFilerRegulatedTrafficLoad, _lateFilerRegulatedTrafficLoadNull,
                    that._lateFilerRegulatedTrafficLoad, that._lateFilerRegulatedTrafficLoadNull,
                    context);
            equals = equals && Engine.instance._lateFilerGeneralAverageDelay.deepEquals(
                    _lateFilerGeneralAverageDelay, _lateFilerGeneralAverageDelayNull,
                    that._lateFilerGeneralAverageDelay, that._lateFilerGeneralAverageDelayNull,
                    context);
            equals = equals && Engine.instance._lateUpdaterRegulatedTrafficLoad.deepEquals(
                    _lateUpdaterRegulatedTrafficLoad, _lateUpdaterRegulatedTrafficLoadNull,
                    that._lateUpdaterRegulatedTrafficLoad, that._lateUpdaterRegulatedTrafficLoadNull,
                    context);
            equals = equals && Engine.instance._lateUpdaterGeneralAverageDelay.deepEquals(
                    _lateUpdaterGeneralAverageDelay, _lateUpdaterGeneralAverageDelayNull,
                    that._lateUpdaterGeneralAverageDelay, that._lateUpdaterGeneralAverageDelayNull,
                    context);
            equals = equals && Engine.instance._standardDeviation.deepEquals(
                    _standardDeviation, _standardDeviationNull,
                    that._standardDeviation, that._standardDeviationNull,
                    context);
            equals = equals && Engine.instance._maximumDelay.deepEquals(
                    _maximumDelay, _maximumDelayNull,
                    that._maximumDelay, that._maximumDelayNull,
                    context);
            equals = equals && Engine.instance._totalDelay.deepEquals(
                    _totalDelay, _totalDelayNull,
                    that._totalDelay, that._totalDelayNull,
                    context);
        }
        return equals;
    }

    /**
     * See {@link ModelClass#validate(ValidateContext, NMVersion)}.
     * <p/>
     * The result is cached in the context, so each instance is validated once.
     */
    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion version) {
        // Ensure no cycle in validation phase
        ClassTypeValidationError error = null;
        // A visited instance returns whatever was stored for it in this context. This stops cycles
        // and repeated work, but a second call with the same context does not see changes made
        // after the first validation.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The instance is marked visited before validateClass runs, so a re-entrant validation
            // of the same instance through the same context does not recurse.
            context.setVisited(this);
            error = validateClass(context, version);
            // The result is stored even when it is null, that is, when there are no errors.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version) {
        ClassTypeValidationError error = null;
        // Because isSupportedBy below returns true, this branch fires only when a subclass
        // overrides it. The version error is still combined with the attribute errors rather than
        // returned on its own.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // Invoke the generated validation operation on attributes
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // No model groups to validate
        String[] emElementErrorsStr = null;
        // No model containers to validate
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        // Class-level, attribute, group and container errors are merged under this type's id. Null
        // is passed for groups and containers because this class declares none.
        return ClassTypeEngine.add(
                typeId(),
                error,
                attributeValidationErrorList,
                emElementErrorsStr,
                validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                              NMVersion version) {
        // Null stands for no errors yet. Each AttributeEngine.add call receives the running list
        // and its result is reassigned, so dropping an assignment loses earlier errors.
        List<AttributeValidationError> errors = null;
        // Every attribute is validated, including unset ones, and the Null flag goes along so the
        // engine can apply presence rules.
        errors = AttributeEngine.add(errors,
                Engine.instance._casaRegulatedTrafficDemand.validate(
                        _casaRegulatedTrafficDemand,
                        _casaRegulatedTrafficDemandNull,
                        context, version));

        errors = AttributeEngine.add(errors,
                Engine.instance._trafficDemandAverageDelay.validate(
                        _trafficDemandAverageDelay,
                        _trafficDemandAverageDelayNull,
                        context, version));

        errors = AttributeEngine.add(errors,
                Engine.instance._casaRegulatedTrafficLoad.validate(
                        _casaRegulatedTrafficLoad,
                        _casaRegulatedTrafficLoadNull,
                        context, version));

        errors = AttributeEngine.add(errors,
                Engine.instance._generalAverageDelay.validate(
                        _generalAverageDelay,
                        _generalAverageDelayNull,
                        context, version));

        errors = AttributeEngine.add(errors,
                Engine.instance._delayedTrafficLoad.validate(
                        _delayedTrafficLoad,
                        _delayedTrafficLoadNull,
                        context, version));

        errors = AttributeEngine.add(errors,
                Engine.instance._delayedTrafficAverageDelay.validate(
                        _delayedTrafficAverageDelay,
                        _delayedTrafficAverageDelayNull,
                        context, version));

        errors = AttributeEngine.add(errors,
                Engine.instance._earlyFilerRegulatedTrafficLoad.validate(
                        _earlyFilerRegulatedTrafficLoad,
                        _earlyFilerRegulatedTrafficLoadNull,
                        context, version));

        errors = AttributeEngine.add(errors,
                Engine.instance._earlyFilerGeneralAverageDelay.validate(
                        _earlyFilerGeneralAverageDelay,
                        _earlyFilerGeneralAverageDelayNull,
                        context, version));

        errors = AttributeEngine.add(errors,
                Engine.instance._lateFilerRegulatedTrafficLoad.validate(
                        _lateFilerRegulatedTrafficLoad,
                        _lateFilerRegulatedTrafficLoadNull,
                        context, version));

        errors = AttributeEngine.add(errors,
                Engine.instance._lateFilerGeneralAverageDelay.validate(
                        _lateFilerGeneralAverageDelay,
                        _lateFilerGeneralAverageDelayNull,
                        context, version));

        errors = AttributeEngine.add(errors,
                Engine.instance._lateUpdaterRegulatedTrafficLoad.validate(
                        _lateUpdaterRegulatedTrafficLoad,
                        _lateUpdaterRegulatedTrafficLoadNull,
                        context, version));

        errors = AttributeEngine.add(errors,
                Engine.instance._lateUpdaterGeneralAverageDelay.validate(
                        _lateUpdaterGeneralAverageDelay,
                        _lateUpdaterGeneralAverageDelayNull,
                        context, version));

        errors = AttributeEngine.add(errors,
                Engine.instance._standardDeviation.validate(
                        _standardDeviation,
                        _standardDeviationNull,
                        context, version));

        errors = AttributeEngine.add(errors,
                Engine.instance._maximumDelay.validate(
                        _maximumDelay,
                        _maximumDelayNull,
                        context, version));

        errors = AttributeEngine.add(errors,
                Engine.instance._totalDelay.validate(
                        _totalDelay,
                        _totalDelayNull,
                        context, version));

        // This may still be null when no attribute reported an error.
        return errors;
    }

    /**
     * See {@link ModelClass#deepCopy(CopyContext)}.
     * <p/>
     * Creates a new instance and copies all attributes into it.
     */
    public DelayData deepCopy(CopyContext context) {
        // A fresh instance starts with every attribute null. The copy step then overwrites each
        // value and flag, so every attribute state is carried over.
        DelayData copy = new DelayData();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * This is protected so a subclass copy can reuse the attribute copying. The context is not
     * used because all attributes are primitives with their flags.
     */
    protected void deepCopyAttributes(DelayData copy,
                                      CopyContext context) {
        // Deep copy attributes of the current type
        copy._casaRegulatedTrafficDemand = _casaRegulatedTrafficDemand;
        // Value and flag are copied as a pair, including the leftover int behind a true flag, so
        // the copy compares the same as the source through deepEquals.
        copy._casaRegulatedTrafficDemandNull = _casaRegulatedTrafficDemandNull;

        copy._trafficDemandAverageDelay = _trafficDemandAverageDelay;
        copy._trafficDemandAverageDelayNull = _trafficDemandAverageDelayNull;

        copy._casaRegulatedTrafficLoad = _casaRegulatedTrafficLoad;
        copy._casaRegulatedTrafficLoadNull = _casaRegulatedTrafficLoadNull;

        copy._generalAverageDelay = _generalAverageDelay;
        copy._generalAverageDelayNull = _generalAverageDelayNull;

        copy._delayedTrafficLoad = _delayedTrafficLoad;
        copy._delayedTrafficLoadNull = _delayedTrafficLoadNull;

        copy._delayedTrafficAverageDelay = _delayedTrafficAverageDelay;
        copy._delayedTrafficAverageDelayNull = _delayedTrafficAverageDelayNull;

        copy._earlyFilerRegulatedTrafficLoad = _earlyFilerRegulatedTrafficLoad;
        copy._earlyFilerRegulatedTrafficLoadNull = _earlyFilerRegulatedTrafficLoadNull;

        copy._earlyFilerGeneralAverageDelay = _earlyFilerGeneralAverageDelay;
        copy._earlyFilerGeneralAverageDelayNull = _earlyFilerGeneralAverageDelayNull;

        copy._lateFilerRegulatedTrafficLoad = _lateFilerRegulatedTrafficLoad;
        copy._lateFilerRegulatedTrafficLoadNull = _lateFilerRegulatedTrafficLoadNull;

        copy._lateFilerGeneralAverageDelay = _lateFilerGeneralAverageDelay;
        copy._lateFilerGeneralAverageDelayNull = _lateFilerGeneralAverageDelayNull;

        copy._lateUpdaterRegulatedTrafficLoad = _lateUpdaterRegulatedTrafficLoad;
        copy._lateUpdaterRegulatedTrafficLoadNull = _lateUpdaterRegulatedTrafficLoadNull;

        copy._lateUpdaterGeneralAverageDelay = _lateUpdaterGeneralAverageDelay;
        copy._lateUpdaterGeneralAverageDelayNull = _lateUpdaterGeneralAverageDelayNull;

        copy._standardDeviation = _standardDeviation;
        copy._standardDeviationNull = _standardDeviationNull;

        copy._maximumDelay = _maximumDelay;
        copy._maximumDelayNull = _maximumDelayNull;

        copy._totalDelay = _totalDelay;
        copy._totalDelayNull = _totalDelayNull;

    }

    /**
     * See {@link ModelObject#delta(ModelObject, DeltaContext)}.
     * <p/>
     * The result is cached in the context for each pair of compared objects.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        // A null result means the two objects show no difference for the compared attributes.
        ClassTypeDelta delta = null;
        // The result is cached per pair of compared objects
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // The pair is marked visited before attributes are compared, so a re-entrant
            // comparison of the same pair does not recurse.
            context.setVisited(identityPair);
            // The other side is absent. The null delta records this side as non-null (left false)
            // and the other as null (right true); no attributes are compared.
            if (o == null) {
                // "this" exists while there is no other
                delta = new ClassTypeDelta();
                // A boolean delta holds the null state of each side, this object on the left and
                // the other on the right.
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                // Both type ids are recorded, this object's on the left and the other's on the
                // right.
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast relies on a matching typeId meaning o is a DelayData; another class
                // reporting the same TYPE_ID would throw ClassCastException here.
                List<AttributeDelta> attributeDeltaList =
                        deltaAttributes((DelayData) o, context);
                // If there are any attribute deltas
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    // The type id is set only when attribute deltas exist.
                    delta.setTypeId(typeId());
                    // Converts the list into an array
                    AttributeDelta[] attributeDeltas =
                            new AttributeDelta[attributeDeltaList.size()];
                    // toArray fills the given array because it is already sized to the list.
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Actually cache the result
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(DelayData that,
                                                   DeltaContext context) {
        // Null stands for no deltas yet. Every AttributeEngine.add result must be reassigned, and
        // a list still null at the end tells delta that nothing differs.
        List<AttributeDelta> deltas = null;
        // The policy is looked up under this class's TYPE_ID.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        // Without a policy, all fifteen attributes are compared with each engine's default
        // algorithm. With a policy, only the attributes it names are compared, each with the
        // algorithm the policy assigns, so an attribute left out of the policy never produces a
        // delta.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._casaRegulatedTrafficDemand.delta(
                            _casaRegulatedTrafficDemandNull ?
                                    null : _casaRegulatedTrafficDemand,
                            that._casaRegulatedTrafficDemandNull ?
                                    null : that._casaRegulatedTrafficDemand,
                            context));

            deltas = AttributeEngine.add(deltas,
                    Engine.instance._trafficDemandAverageDelay.delta(
                            _trafficDemandAverageDelayNull ?
                                    null : _trafficDemandAverageDelay,
                            that._trafficDemandAverageDelayNull ?
                                    null : that._trafficDemandAverageDelay,
                            context));

            deltas = AttributeEngine.add(deltas,
                    Engine.instance._casaRegulatedTrafficLoad.delta(
                            _casaRegulatedTrafficLoadNull ?
                                    null : _casaRegulatedTrafficLoad,
                            that._casaRegulatedTrafficLoadNull ?
                                    null : that._casaRegulatedTrafficLoad,
                            context));

            deltas = AttributeEngine.add(deltas,
                    Engine.instance._generalAverageDelay.delta(
                            _generalAverageDelayNull ?
                                    null : _generalAverageDelay,
                            that._generalAverageDelayNull ?
                                    null : that._generalAverageDelay,
                            context));

            deltas = AttributeEngine.add(deltas,
                    Engine.instance._delayedTrafficLoad.delta(
                            _delayedTrafficLoadNull ?
                                    null : _delayedTrafficLoad,
                            that._delayedTrafficLoadNull ?
                                    null : that._delayedTrafficLoad,
                            context));

            deltas = AttributeEngine.add(deltas,
                    Engine.instance._delayedTrafficAverageDelay.delta(
                            _delayedTrafficAverageDelayNull ?
                                    null : _delayedTrafficAverageDelay,
                            that._delayedTrafficAverageDelayNull ?
                                    null : that._delayedTrafficAverageDelay,
                            context));

            deltas = AttributeEngine.add(deltas,
                    Engine.instance._earlyFilerRegulatedTrafficLoad.delta(
                            _earlyFilerRegulatedTrafficLoadNull ?
                                    null : _earlyFilerRegulatedTrafficLoad,
                            that._earlyFilerRegulatedTrafficLoadNull ?
                                    null : that._earlyFilerRegulatedTrafficLoad,
                            context));

            deltas = AttributeEngine.add(deltas,
                    Engine.instance._earlyFilerGeneralAverageDelay.delta(
                            _earlyFilerGeneralAverageDelayNull ?
                                    null : _earlyFilerGeneralAverageDelay,
                            that._earlyFilerGeneralAverageDelayNull ?
                                    null : that._earlyFilerGeneralAverageDelay,
                            context));

            deltas = AttributeEngine.add(deltas,
                    Engine.instance._lateFilerRegulatedTrafficLoad.delta(
                            _lateFilerRegulatedTrafficLoadNull ?
                                    null : _lateFilerRegulatedTrafficLoad,
                            that._lateFilerRegulatedTrafficLoadNull ?
                                    null : that._lateFilerRegulatedTrafficLoad,
                            context));

            deltas = AttributeEngine.add(deltas,
                    Engine.instance._lateFilerGeneralAverageDelay.delta(
                            _lateFilerGeneralAverageDelayNull ?
                                    null : _lateFilerGeneralAverageDelay,
                            that._lateFilerGeneralAverageDelayNull ?
                                    null : that._lateFilerGeneralAverageDelay,
                            context));

            deltas = AttributeEngine.add(deltas,
                    Engine.instance._lateUpdaterRegulatedTrafficLoad.delta(
                            _lateUpdaterRegulatedTrafficLoadNull ?
                                    null : _lateUpdaterRegulatedTrafficLoad,
                            that._lateUpdaterRegulatedTrafficLoadNull ?
                                    null : that._lateUpdaterRegulatedTrafficLoad,
                            context));

            deltas = AttributeEngine.add(deltas,
                    Engine.instance._lateUpdaterGeneralAverageDelay.delta(
                            _lateUpdaterGeneralAverageDelayNull ?
                                    null : _lateUpdaterGeneralAverageDelay,
                            that._lateUpdaterGeneralAverageDelayNull ?
                                    null : that._lateUpdaterGeneralAverageDelay,
                            context));

            deltas = AttributeEngine.add(deltas,
                    Engine.instance._standardDeviation.delta(
                            _standardDeviationNull ?
                                    null : _standardDeviation,
                            that._standardDeviationNull ?
                                    null : that._standardDeviation,
                            context));

            deltas = AttributeEngine.add(deltas,
                    Engine.instance._maximumDelay.delta(
                            _maximumDelayNull ?
                                    null : _maximumDelay,
                            that._maximumDelayNull ?
                                    null : that._maximumDelay,
                            context));

            deltas = AttributeEngine.add(deltas,
                    Engine.instance._totalDelay.delta(
                            _totalDelayNull ?
                                    null : _totalDelay,
                            that._totalDelayNull ?
                                    null : that._totalDelay,
                            context));

        } else {
            // Policy keys are the Attributes constants, so renaming a constant changes which
            // policy entries match this attribute.
            if (classPolicy.containsAttribute(Attributes.casaRegulatedTrafficDemand)) {
                TypeDeltaAlgorithm algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.casaRegulatedTrafficDemand);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._casaRegulatedTrafficDemand.delta(
                                _casaRegulatedTrafficDemandNull ?
                                        null : _casaRegulatedTrafficDemand,
                                that._casaRegulatedTrafficDemandNull ?
                                        null : that._casaRegulatedTrafficDemand,
                                algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.trafficDemandAverageDelay)) {
                TypeDeltaAlgorithm algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.trafficDemandAverageDelay);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._trafficDemandAverageDelay.delta(
                                _trafficDemandAverageDelayNull ?
                                        null : _trafficDemandAverageDelay,
                                that._trafficDemandAverageDelayNull ?
                                        null : that._trafficDemandAverageDelay,
                                algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.casaRegulatedTrafficLoad)) {
                TypeDeltaAlgorithm algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.casaRegulatedTrafficLoad);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._casaRegulatedTrafficLoad.delta(
                                _casaRegulatedTrafficLoadNull ?
                                        null : _casaRegulatedTrafficLoad,
                                that._casaRegulatedTrafficLoadNull ?
                                        null : that._casaRegulatedTrafficLoad,
                                algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.generalAverageDelay)) {
                TypeDeltaAlgorithm algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.generalAverageDelay);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._generalAverageDelay.delta(
                                _generalAverageDelayNull ?
                                        null : _generalAverageDelay,
                                that._generalAverageDelayNull ?
                                        null : that._generalAverageDelay,
                                algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.delayedTrafficLoad)) {
                TypeDeltaAlgorithm algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.delayedTrafficLoad);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._delayedTrafficLoad.delta(
                                _delayedTrafficLoadNull ?
                                        null : _delayedTrafficLoad,
                                that._delayedTrafficLoadNull ?
                                        null : that._delayedTrafficLoad,
                                algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.delayedTrafficAverageDelay)) {
                TypeDeltaAlgorithm algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.delayedTrafficAverageDelay);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._delayedTrafficAverageDelay.delta(
                                _delayedTrafficAverageDelayNull ?
                                        null : _delayedTrafficAverageDelay,
                                that._delayedTrafficAverageDelayNull ?
                                        null : that._delayedTrafficAverageDelay,
                                algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.earlyFilerRegulatedTrafficLoad)) {
                TypeDeltaAlgorithm algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.earlyFilerRegulatedTrafficLoad);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._earlyFilerRegulatedTrafficLoad.delta(
                                _earlyFilerRegulatedTrafficLoadNull ?
                                        null : _earlyFilerRegulatedTrafficLoad,
                                that._earlyFilerRegulatedTrafficLoadNull ?
                                        null : that._earlyFilerRegulatedTrafficLoad,
                                algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.earlyFilerGeneralAverageDelay)) {
                TypeDeltaAlgorithm algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.earlyFilerGeneralAverageDelay);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._earlyFilerGeneralAverageDelay.delta(
                                _earlyFilerGeneralAverageDelayNull ?
                                        null : _earlyFilerGeneralAverageDelay,
                                that._earlyFilerGeneralAverageDelayNull ?
                                        null : that._earlyFilerGeneralAverageDelay,
                                algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.lateFilerRegulatedTrafficLoad)) {
                TypeDeltaAlgorithm algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.lateFilerRegulatedTrafficLoad);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._lateFilerRegulatedTrafficLoad.delta(
                                _lateFilerRegulatedTrafficLoadNull ?
                                        null : _lateFilerRegulatedTrafficLoad,
                                that._lateFilerRegulatedTrafficLoadNull ?
                                        null : that._lateFilerRegulatedTrafficLoad,
                                algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.lateFilerGeneralAverageDelay)) {
                TypeDeltaAlgorithm algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.lateFilerGeneralAverageDelay);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._lateFilerGeneralAverageDelay.delta(
                                _lateFilerGeneralAverageDelayNull ?
                                        null : _lateFilerGeneralAverageDelay,
                                that._lateFilerGeneralAverageDelayNull ?
                                        null : that._lateFilerGeneralAverageDelay,
                                algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.lateUpdaterRegulatedTrafficLoad)) {
                TypeDeltaAlgorithm algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.lateUpdaterRegulatedTrafficLoad);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._lateUpdaterRegulatedTrafficLoad.delta(
                                _lateUpdaterRegulatedTrafficLoadNull ?
                                        null : _lateUpdaterRegulatedTrafficLoad,
                                that._lateUpdaterRegulatedTrafficLoadNull ?
                                        null : that._lateUpdaterRegulatedTrafficLoad,
                                algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.lateUpdaterGeneralAverageDelay)) {
                TypeDeltaAlgorithm algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.lateUpdaterGeneralAverageDelay);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._lateUpdaterGeneralAverageDelay.delta(
                                _lateUpdaterGeneralAverageDelayNull ?
                                        null : _lateUpdaterGeneralAverageDelay,
                                that._lateUpdaterGeneralAverageDelayNull ?
                                        null : that._lateUpdaterGeneralAverageDelay,
                                algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.standardDeviation)) {
                TypeDeltaAlgorithm algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.standardDeviation);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._standardDeviation.delta(
                                _standardDeviationNull ?
                                        null : _standardDeviation,
                                that._standardDeviationNull ?
                                        null : that._standardDeviation,
                                algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.maximumDelay)) {
                TypeDeltaAlgorithm algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.maximumDelay);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._maximumDelay.delta(
                                _maximumDelayNull ?
                                        null : _maximumDelay,
                                that._maximumDelayNull ?
                                        null : that._maximumDelay,
                                algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.totalDelay)) {
                TypeDeltaAlgorithm algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.totalDelay);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._totalDelay.delta(
                                _totalDelayNull ?
                                        null : _totalDelay,
                                that._totalDelayNull ?
                                        null : that._totalDelay,
                                algorithm, context));
            }

        }
        // Null here tells delta that no compared attribute differs.
        return deltas;
    }

    /**
     * Class attributes declaration.
     * <p/>
     * The implementation is a Java enumeration that implements the {@link Versioned}
     * interface.
     */
    public enum Attributes implements Versioned {
        /**
         * Constant order matches the fields and engines. Each constant is the key given to its
         * AttributeEngine and looked up in a ClassDeltaPolicy.
         */
        casaRegulatedTrafficDemand,
        trafficDemandAverageDelay,
        casaRegulatedTrafficLoad,
        generalAverageDelay,
        delayedTrafficLoad,
        delayedTrafficAverageDelay,
        earlyFilerRegulatedTrafficLoad,
        earlyFilerGeneralAverageDelay,
        lateFilerRegulatedTrafficLoad,
        lateFilerGeneralAverageDelay,
        lateUpdaterRegulatedTrafficLoad,
        lateUpdaterGeneralAverageDelay,
        standardDeviation,
        maximumDelay,
        totalDelay;


        /**
         * See {@link Versioned#isSupportedBy(NMVersion)}.
         */
        public boolean isSupportedBy(NMVersion version) {
            // Every attribute is supported by every NM version.
            return true;
        }
    }

    /**
     * See {@link Versioned#isSupportedBy(NMVersion)}.
     */
    public boolean isSupportedBy(NMVersion version) {
        // Every NM version supports this class, so validateClass adds no unsupported-version error
        // for it.
        return true;
    }

    /**
     * Class-specific EM Engine, holding the attribute engines of this class.
     */
    public static class Engine extends ClassEngine {

        /**
         * Built once when the class is initialised and shared by all instances. The flags mark the
         * class as neither abstract nor final.
         */
        public static final Engine instance = new Engine(DelayData.class, false, false);

        public AttributeEngine<Attributes> _casaRegulatedTrafficDemand;
        public AttributeEngine<Attributes> _trafficDemandAverageDelay;
        public AttributeEngine<Attributes> _casaRegulatedTrafficLoad;
        public AttributeEngine<Attributes> _generalAverageDelay;
        public AttributeEngine<Attributes> _delayedTrafficLoad;
        public AttributeEngine<Attributes> _delayedTrafficAverageDelay;
        public AttributeEngine<Attributes> _earlyFilerRegulatedTrafficLoad;
        public AttributeEngine<Attributes> _earlyFilerGeneralAverageDelay;
        public AttributeEngine<Attributes> _lateFilerRegulatedTrafficLoad;
        public AttributeEngine<Attributes> _lateFilerGeneralAverageDelay;
        public AttributeEngine<Attributes> _lateUpdaterRegulatedTrafficLoad;
        public AttributeEngine<Attributes> _lateUpdaterGeneralAverageDelay;
        public AttributeEngine<Attributes> _standardDeviation;
        public AttributeEngine<Attributes> _maximumDelay;
        public AttributeEngine<Attributes> _totalDelay;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // The raw Class cast matches the ClassEngine constructor's parameter type.
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise() {
            // The superclass initialisation runs before the attribute engines are assigned.
            super.initialise();

            // One set is shared by all fifteen attribute engines, and nothing is added to it here.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                    new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

            // Demand and load attributes use the FlightRateEngine typedef; delays and the standard
            // deviation use TimeElapsedEngine.
            defaultEngine = new TypedefTypeEngine(FlightRateEngine.instance);
            // Each attribute gets its own new, empty maps, so none has contextual type or presence
            // overrides and no engine shares a map with another.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _casaRegulatedTrafficDemand = new AttributeEngine<Attributes>(
                    Attributes.casaRegulatedTrafficDemand,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            defaultEngine = new TypedefTypeEngine(TimeElapsedEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _trafficDemandAverageDelay = new AttributeEngine<Attributes>(
                    Attributes.trafficDemandAverageDelay,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            defaultEngine = new TypedefTypeEngine(FlightRateEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _casaRegulatedTrafficLoad = new AttributeEngine<Attributes>(
                    Attributes.casaRegulatedTrafficLoad,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            defaultEngine = new TypedefTypeEngine(TimeElapsedEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _generalAverageDelay = new AttributeEngine<Attributes>(
                    Attributes.generalAverageDelay,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            defaultEngine = new TypedefTypeEngine(FlightRateEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _delayedTrafficLoad = new AttributeEngine<Attributes>(
                    Attributes.delayedTrafficLoad,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            defaultEngine = new TypedefTypeEngine(TimeElapsedEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _delayedTrafficAverageDelay = new AttributeEngine<Attributes>(
                    Attributes.delayedTrafficAverageDelay,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            defaultEngine = new TypedefTypeEngine(FlightRateEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _earlyFilerRegulatedTrafficLoad = new AttributeEngine<Attributes>(
                    Attributes.earlyFilerRegulatedTrafficLoad,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            defaultEngine = new TypedefTypeEngine(TimeElapsedEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _earlyFilerGeneralAverageDelay = new AttributeEngine<Attributes>(
                    Attributes.earlyFilerGeneralAverageDelay,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            defaultEngine = new TypedefTypeEngine(FlightRateEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _lateFilerRegulatedTrafficLoad = new AttributeEngine<Attributes>(
                    Attributes.lateFilerRegulatedTrafficLoad,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            defaultEngine = new TypedefTypeEngine(TimeElapsedEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _lateFilerGeneralAverageDelay = new AttributeEngine<Attributes>(
                    Attributes.lateFilerGeneralAverageDelay,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            defaultEngine = new TypedefTypeEngine(FlightRateEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _lateUpdaterRegulatedTrafficLoad = new AttributeEngine<Attributes>(
                    Attributes.lateUpdaterRegulatedTrafficLoad,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            defaultEngine = new TypedefTypeEngine(TimeElapsedEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _lateUpdaterGeneralAverageDelay = new AttributeEngine<Attributes>(
                    Attributes.lateUpdaterGeneralAverageDelay,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            defaultEngine = new TypedefTypeEngine(TimeElapsedEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _standardDeviation = new AttributeEngine<Attributes>(
                    Attributes.standardDeviation,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            defaultEngine = new TypedefTypeEngine(TimeElapsedEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _maximumDelay = new AttributeEngine<Attributes>(
                    Attributes.maximumDelay,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            defaultEngine = new TypedefTypeEngine(TimeElapsedEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _totalDelay = new AttributeEngine<Attributes>(
                    Attributes.totalDelay,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

        }


        /**
         * Returns an instance with every attribute unset.
         */
        public DelayData create() {
            return new DelayData();
        }
    }

}
