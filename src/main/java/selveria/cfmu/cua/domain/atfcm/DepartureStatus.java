package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ModelEnum;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumEngine;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.EnumTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.EnumTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.Set;
import java.util.TreeSet;

/**
 * Constants without arguments accept every version; only TOWER_UPDATE is limited to the versions
 * it lists.
 */
@SuppressWarnings("boxing")
public enum DepartureStatus implements ModelEnum {
	
	OK,
	DEICING,
	/**
	 * Matching is by exact version, not by range: only 23.0.0, 23.5.0 and 24.0.0 accept this
	 * constant.
	 */
	TOWER_UPDATE(NMVersion.getNMVersion(new int[]{23, 0, 0}), NMVersion.getNMVersion(new int[]{23, 5, 0}),
			NMVersion.getNMVersion(new int[]{24, 0, 0}));
	
	/** The objects implementing ModelObject should all have a serialVersionUID field. **/
	private static final long serialVersionUID = 1L;
	/**
	 * The validate overloads that take no version check against this one.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
	public static final String TYPE_ID = "_atfcm_DepartureStatus";
	
	public String typeId() { return TYPE_ID; }

	// The identifier used when performing deltas of collections of this type
	// The DepartureStatus enumeration is the value!
	public Object deltaId() { return this; }
	
	private final Set<NMVersion> supportedVersions;
	
	DepartureStatus() {
		// Null, not an empty set, means "every version". An empty set would mean no version
		// supports the constant.
		supportedVersions = null;
	}
	
	DepartureStatus(NMVersion... versions) {
		// TreeSet finds versions by compareTo, so listed versions must compare equal to the ones
		// asked about.
		supportedVersions = new TreeSet<NMVersion>();
		if (versions != null) {
			for (NMVersion version : versions) {
				supportedVersions.add(version);
			}
		}
	}
	
	/** Supported by every version unless the constant lists the versions supporting it **/
	public boolean isSupportedBy(NMVersion version) {
		// For a constant with a version list, a null version makes TreeSet.contains throw
		// NullPointerException.
		return ((supportedVersions == null) || (supportedVersions.contains(version)));
	}

	@Override
	public EnumTypeValidationError validate(String role) {
		return validate(role, CURRENT_VERSION);
	}
	
	@Override
	public EnumTypeValidationError validate(String role, NMVersion version) {
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), version);
	}
	
	@Override
	public EnumTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}
	
	@Override
	public EnumTypeValidationError validate(ValidateContext context, NMVersion version) {
		EnumTypeValidationError error = null;
		// Returns null when the version supports the constant. Otherwise the error names the
		// three-part version and the constant.
		if (!isSupportedBy(version)) {
			error = new EnumTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
			error.setValue(name());
		}
		return error;
	}
	
	public EnumTypeDelta delta(ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}
	
	/** Records a null, type id or value difference between this constant and the given object. **/
	public EnumTypeDelta delta(ModelObject o, DeltaContext context) {
		EnumTypeDelta delta = null;
		IdentityPair identityPair = new IdentityPair(this, o);
		
		// Results are cached per (this, o) pair, so a pair compared again in the same context
		// returns the stored delta, even if that is null.
		if (context.wasVisited(identityPair)) {
			delta = (EnumTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// Left is false and right is true: this side is non-null and the other is null.
			if (o == null) {
				delta = new EnumTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(o.typeId())) {
				delta = new EnumTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			
			// Values are compared by toString, which is the constant name here. For example, OK
			// compared with DEICING gives a value delta.
			String oValue = (o == null) ? null : o.toString();
			StringTypeDelta valueDelta = StringTypeEngine.instance.delta(this.toString(), oValue, context);
			if (valueDelta != null) {
				if (delta == null) delta = new EnumTypeDelta();
				delta.setValueDelta(valueDelta);
			}
			// Stored even when null, so an equal pair is remembered as having no difference.
			context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}
	
	/**
	 * The Engine class.
	 * Contains knowledge of this type which is not application object specific i.e. which is static.
	 */
	public final static class Engine extends EnumEngine {
		public final static Engine instance = new Engine();
		
		/** This constructor should only be invoked by the instance object.  A singleton pattern. **/
		private Engine() { 
			super(DepartureStatus.class);
		}
		
		/** The concrete engine should implement this method to create an array of the concrete enumerated type.
		 * It is necessary for the engine to be able to create arrays of the type it works on, but
		 * this is not possible for enumerated types without delegating the array creation to the engine. **/
		public DepartureStatus[] createArray(int size) { return new DepartureStatus[size]; }
	}
}
